/*
 * Gives the list view the same paging as the grid. Each time the list stops with its last row on
 * screen, Local.themeAdapter gets a prefix of Local.themeList thirty items longer, counted through
 * the activity's shared fromType. Image loading in the adapter is paused while the list is touched
 * or flung and resumed otherwise.
 */
package com.jalmelio.launcher.manager.activity;

import android.widget.AbsListView;

import java.util.List;

final class LocalListScrollListener implements AbsListView.OnScrollListener {
	final Local localActivity;
	private int lastVisibleEnd;
	private int totalCount;
	private List pagedList;
	
	LocalListScrollListener(Local paramLocal) {
		this.localActivity = paramLocal;
	}

	public final void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		this.lastVisibleEnd = (paramInt1 + paramInt2);
	}

	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		if ((paramInt == 2) || (paramInt == 1)) {
			if ((Local.themeAdapter != null)
					&& (Local.themeAdapter.imageLoader != null))
				Local.themeAdapter.imageLoader.setPauseWork(true);
		} else if ((Local.themeAdapter != null)
				&& (Local.themeAdapter.imageLoader != null)) {
			Local.themeAdapter.imageLoader.setPauseWork(false);
		}
		// State 0 is idle; the last visible position equals count - 1 only when the final row is
		// on screen.
		if ((paramInt == 0)
				&& (paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView
						.getCount()) && (Local.themeList != null)) {
			this.totalCount = Local.themeList.size();
			try {
				if ((this.pagedList != null)
						&& (this.pagedList.size() == this.totalCount)) {
					return;
				}
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
			// With 45 themes j is 1: from fromType 0 the adapter first gets 30 items, then at
			// fromType 1 all 45, after which the size check returns early.
			int j = this.totalCount / 30;
			int k = this.totalCount;
			if (this.totalCount < 30) {
				return;
			}
			try {
				if (j == this.localActivity.fromType) {
					this.pagedList = Local.themeList;
				} else {
					this.localActivity.fromType = (1 + this.localActivity.fromType);
					// subList is a view backed by themeList; if 30 * fromType exceeds the size it
					// throws and the catch uses the whole list.
					this.pagedList = Local.themeList.subList(0,
							30 * this.localActivity.fromType);
				}
			} catch (Exception localException2) {
				this.pagedList = Local.themeList;
			}
			Local.themeAdapter.setItems(this.pagedList);
			if (this.localActivity.allowRefresh) {
				Local.themeAdapter.notifyDataSetChanged();
				// The footer goes away once every theme is shown.
				if ((this.pagedList != null)
						&& (this.pagedList.size() == this.totalCount))
					Local.updateFooter(this.localActivity, false);
			}
		}
	}
}
