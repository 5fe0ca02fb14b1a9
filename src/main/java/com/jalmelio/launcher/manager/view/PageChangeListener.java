package com.jalmelio.launcher.manager.view;

/**
 * Told by Myscrollview where it is scrolled to, during a touch and once it has come to rest.
 */
public interface PageChangeListener {

	void onScroll(int scrollY);
}
