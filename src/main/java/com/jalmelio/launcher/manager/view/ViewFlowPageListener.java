package com.jalmelio.launcher.manager.view;

/**
 * Told by a ViewFlow when another page has come to rest in view.
 */
public interface ViewFlowPageListener {

	/** page: the adapter position now shown. */
	void onPageChanged(int page);
}
