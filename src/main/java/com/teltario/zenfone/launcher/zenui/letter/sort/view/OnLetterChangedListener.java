/*
 * Callback interface with one method that receives a letter string.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

public interface OnLetterChangedListener {
	public abstract void onLetterChanged(String letter);
}
