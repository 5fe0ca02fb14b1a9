/*
 * Pages Local.themeList into the shared adapter thirty items at a time each time the grid is
 * scrolled to its end, and pauses the adapter's image loading while the grid moves. The page count
 * lives in the activity's fromType, which the list listener also advances. pagedList remembers
 * what was last handed to the adapter.
 */
package com.jalmelio.launcher.manager.activity;

import android.widget.AbsListView;

import java.util.List;

final class LocalGridScrollListener implements AbsListView.OnScrollListener {
	final Local localActivity;
	private int lastVisibleEnd;
	private int totalCount;
	private List pagedList;

	LocalGridScrollListener(Local paramLocal) {
		this.localActivity = paramLocal;
	}

	public final void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		this.lastVisibleEnd = (paramInt1 + paramInt2);
	}

	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {//滚动监听 paramAbsListView:负责滚动的view ，paramInt:当前滚动状态(idle，fling，touch)
		// 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is SCROLL_STATE_FLING; any other state resumes
		// loading.
		if ((paramInt == 2) || (paramInt == 1)) {//正在滚动
			if ((Local.themeAdapter != null)
					&& (Local.themeAdapter.imageLoader != null)) {
				Local.themeAdapter.imageLoader.setPauseWork(true);
			}
		} else if ((Local.themeAdapter != null)
				&& (Local.themeAdapter.imageLoader != null)) {//停止滚动
			Local.themeAdapter.imageLoader.setPauseWork(false);
		}
		if ((paramInt == 0)//加载底部 停止滚动
				&& (paramAbsListView.getLastVisiblePosition() == -1 + paramAbsListView
						.getCount()) && (Local.themeList != null)) {// 滚到底部，对themeList分页
			this.totalCount = Local.themeList.size();
			try {
				// Once the whole list has been handed over, further bottom hits return here.
				if ((this.pagedList != null)
						&& (this.pagedList.size() == this.totalCount)) {
					return;
				}
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
			// j is the number of full pages; a list under 30 items is left as it was loaded.
			int j = this.totalCount / 30;//判断主题list资源总数是否分页
			int k = this.totalCount;
			if (this.totalCount < 30) {
				return;
			}
			try {
				// Example: 75 themes give j = 2; from fromType 0 the adapter gets subList(0, 30),
				// then subList(0, 60), and at fromType 2 the whole 75. If 30 * fromType passes the
				// size, subList throws and the catch uses the whole list.
				if (j == this.localActivity.fromType) {
					this.pagedList = Local.themeList;
				} else {
					localActivity.fromType++;
					this.pagedList = Local.themeList.subList(0,
							30 * this.localActivity.fromType);///分页取list
				}
			} catch (Exception localException2) {
				this.pagedList = Local.themeList;
			}
			Local.themeAdapter.setItems(this.pagedList);
			// The footer is hidden through updateFooter only when allowRefresh is set and the
			// adapter now holds every theme.
			if (this.localActivity.allowRefresh) {
				Local.themeAdapter.notifyDataSetChanged();
				if ((this.pagedList != null)
						&& (this.pagedList.size() == this.totalCount))
					Local.updateFooter(this.localActivity, false);
			}
		}
	}
}
