/*
 * Passes each page change of a ViewFlow back to that same ViewFlow's onPageRested; the
 * ForeignSingerActivity is only held as a reference.
 */
package com.jalmelio.launcher.manager.activity;

import com.jalmelio.launcher.manager.view.ViewFlow;
import com.jalmelio.launcher.manager.view.ViewFlowPageListener;

final class SingerFlowPageListener implements ViewFlowPageListener {
	final ForeignSingerActivity singerActivity;
	private final ViewFlow viewFlow;
	
	SingerFlowPageListener(ForeignSingerActivity singerActivity, ViewFlow viewFlow) {
		this.singerActivity = singerActivity;
		this.viewFlow = viewFlow;
	}
	@Override
	public final void onPageChanged(int page) {
		viewFlow.onPageRested(page);
	}	
}
