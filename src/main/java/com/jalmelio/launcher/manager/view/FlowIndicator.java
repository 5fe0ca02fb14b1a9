package com.jalmelio.launcher.manager.view;

/**
 * A page indicator that follows a ViewFlow: the flow attaches itself and reports its scroll
 * position.
 */
public interface FlowIndicator {

	void onScrollStateChanged(int scrollState);

	void attachViewFlow(ViewFlow view);

	/** offset: the flow's scroll position in pixels, counted from its first page. */
	void setScrollOffset(int offset);
}
