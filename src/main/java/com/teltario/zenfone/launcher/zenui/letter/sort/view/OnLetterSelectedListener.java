/*
 * Callback interface receiving a letter string together with an int position.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

public interface OnLetterSelectedListener {

	public abstract void onLetterSelected(String letter, int position);
}
