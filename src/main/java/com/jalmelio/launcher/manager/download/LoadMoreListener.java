/*
 * Asks a LoadMoreCallback for the next page when a list stops, or starts a fling, with its last
 * item visible. It remembers the last item's position and screen top from the previous request to
 * decide whether to ask again. setUrl supplies the URL handed to the callback.
 */
package com.jalmelio.launcher.manager.download;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import com.teltario.zenfone.launcher.zenui.R;

public final class LoadMoreListener implements AbsListView.OnScrollListener {

	private Context context;
	private LoadMoreCallback callback;
	
	private int lastVisiblePosition = 0;
	private int lastChildTop = 0;
	private String url = null;
	private boolean finished = false;
	private LinearLayout footer;
	
	public LoadMoreListener(Context context, LoadMoreCallback callback, LinearLayout footer) {
		this.context = context;
		this.callback = callback;
		this.footer = footer;
	}

	public final void setUrl(String _url) {
		this.url = _url;
	}
	
	/**
	 * While true, reaching the end never calls the callback.
	 */
	public final void setFinished(boolean finished) {
		this.finished = finished;
	}
	
	public final void setFooterVisible(boolean isVisible) {
		if(this.footer != null) {
			if(!isVisible) {
				this.footer.setVisibility(View.GONE);
			} else {
				this.footer.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Scroll offsets are ignored, and loading is driven only by scroll-state changes.
	 */
	@Override
	public final void onScroll(final AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			Logger.debug("launcher", "view.getLastVisiblePosition() ="
					+ view.getLastVisiblePosition()
					+ ", view.getCount() = "
					+ view.getCount());
			// scrolled to the last item: ask for the next page
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// If there is no child here, getLocationOnScreen throws, the catch leaves location
				// at {0, 0}, and top reads 0.
				View lastChildView = view.getChildAt(view.getChildCount() - 1);
				
				int[] location = new int[2];
				try
				{
					lastChildView.getLocationOnScreen(location);
				} catch(Exception e) {
				}
				int top = location[1];
				
				// Both fields hold the position and top recorded at the last request, or zero. For
				// example, with a one-item list the last visible position is 0, and no load is
				// requested.
				if (view.getLastVisiblePosition() == lastVisiblePosition || lastChildTop == top) {
					// Trace: the first stop at position 9 with top 800 differs from 0/0, so it
					// loads and records 9/800. A second stop there matches and resets to 0/0. A
					// third stop there loads again.
					lastVisiblePosition = 0;
					lastChildTop = 0;
				}
				else {
					if(!finished) {
						Logger.debug("launcher", "view.getLastVisiblePosition() == (view.getCount() - 1)");
						
						context.getString(R.string.t_market_shop_givetheme_loading_dip);
						lastVisiblePosition = view.getLastVisiblePosition();
						lastChildTop = top;
						callback.onLoadUrl(url, footer);
					}
				}
			}
			else {
				// Leaving the end clears the record, so coming back to the end can request again.
				lastVisiblePosition = 0;
				lastChildTop = 0;
				return;
			}
			
		}
	}

}
