/*
 * Keeps at most three pages as children, the page at currentIndex and its neighbours, laid side by
 * side one width apart, and scrolls across them. A swipe, or the auto-flip timer, calls
 * snapToChild, which starts the Scroller and records pendingChild. When computeScroll sees the
 * scroll end, it moves currentIndex by the pages crossed, and fillAround rebuilds the children
 * around the new index, reusing the old views. Each scroll change sends the indicator an offset
 * counted from the adapter's first page, and a tap without a drag opens the banner behind the
 * page.
 */
package com.jalmelio.launcher.manager.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.jalmelio.launcher.manager.activity.Theme_OnlineDetail;
import com.jalmelio.launcher.manager.beans.ThemeItemWrapper;
import com.jalmelio.launcher.manager.cache.PageStateCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of pages, one screen wide each, that the user swipes and that can flip on by
 * itself (the digest's banner). Only the page shown and its two neighbours exist as views. The
 * adapter may be endless; setViewsCount(int) then tells how many real pages there are, for the indicator.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * In pixels per second, since ACTION_UP computes the velocity over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Adapter adapter;
	/** Adapter position of the page shown. */
	private int currentIndex;
	/** Index among the children of the page shown. */
	private int currentChild;
	/**
	 * Zero means no count was given, and getViewsCount falls back on the adapter.
	 */
	private int viewsCount;
	/**
	 * Views taken off by fillAround, handed back to the adapter as convert views.
	 */
	private final List<View> recycled = new ArrayList<View>();

	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * A move shorter than this from downX is still a tap, so ACTION_UP opens the banner instead of
	 * snapping.
	 */
	private final int touchSlop;
	/**
	 * X of the previous move event; each move scrolls by the distance since then.
	 */
	private float lastX;
	private float downX;
	private boolean dragging;
	/** Page the running scroll ends on, or -1. */
	private int pendingChild = -1;

	private FlowIndicator indicator;
	private ViewFlowPageListener pageListener;

	private long flowInterval = 3000;
	private boolean autoFlow;
	private final Handler flowHandler = new Handler(Looper.getMainLooper());
	private final Runnable flowRunnable = new Runnable() {
		public void run() {
			// Flipping stops on the adapter's last page, though the runnable keeps posting itself;
			// a drag in progress or a view not yet laid out skips this turn.
			if (autoFlow && adapter != null && currentIndex + 1 < adapter.getCount()
					&& getViewsCount() > 1 && !dragging && getWidth() > 0) {
				snapToChild(currentChild + 1);
			}
			// Removing before posting keeps a single pending post, even when run is called while
			// another is queued.
			flowHandler.removeCallbacks(this);
			if (autoFlow) {
				flowHandler.postDelayed(this, flowInterval);
			}
		}
	};

	/** The banners behind the pages, opened on a tap. */
	private List banners;
	private Context bannerContext;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		return currentChild < getChildCount() ? getChildAt(currentChild) : null;
	}

	/** Shows the page at the adapter position at once, with its neighbours either side. */
	@Override
	public void setSelection(int position) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// Ending the scroll and clearing pendingChild keeps computeScroll from shifting
		// currentIndex again after the jump.
		scroller.forceFinished(true);
		pendingChild = -1;
		// Clamped to the adapter, so any position shows a page.
		currentIndex = Math.max(0, Math.min(position, adapter.getCount() - 1));
		fillAround();
		if (indicator != null) {
			indicator.setScrollOffset(currentIndex * getWidth());
		}
	}

	/** Number of real pages: the one setViewsCount(int) gave, else the adapter's count. */
	public int getViewsCount() {
		if (viewsCount > 0) {
			return viewsCount;
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Starts flipping to the next page every interval. */
	public void startAutoFlow() {
		autoFlow = true;
		flowHandler.removeCallbacks(flowRunnable);
		flowHandler.postDelayed(flowRunnable, flowInterval);
	}

	/** The auto-flip interval in milliseconds. */
	public void setFlowInterval(long interval) {
		flowInterval = interval;
	}

	/** The number of real pages behind an endless adapter. */
	public void setViewsCount(int count) {
		viewsCount = count;
	}

	/** Attaches the page indicator. */
	public void setFlowIndicator(FlowIndicator flowIndicator) {
		indicator = flowIndicator;
		indicator.attachViewFlow(this);
	}

	public void setPageListener(ViewFlowPageListener listener) {
		pageListener = listener;
	}

	/** The banners behind the pages: a tap on a page opens its theme's detail. */
	public void setBanners(Context context, List list) {
		bannerContext = context;
		banners = list;
	}

	/** A page came to rest: the auto-flip waits a full interval from now. */
	public void onPageRested(int page) {
		if (autoFlow) {
			flowHandler.removeCallbacks(flowRunnable);
			flowHandler.postDelayed(flowRunnable, flowInterval);
		}
	}

	/**
	 * Builds the children for adapter positions currentIndex-1 to currentIndex+1, cut at both
	 * ends. With currentIndex 5 of 10 pages, positions 4 to 6 become children 0 to 2 and
	 * currentChild is 1; with currentIndex 0, only positions 0 and 1 are added and currentChild is
	 * 0.
	 */
	private void fillAround() {
		for (int i = 0; i < getChildCount(); i++) {
			recycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		currentChild = 0;
		int first = Math.max(0, currentIndex - 1);
		int last = Math.min(adapter.getCount() - 1, currentIndex + 1);
		for (int position = first; position <= last; position++) {
			View convert = recycled.isEmpty() ? null : recycled.remove(0);
			View child = adapter.getView(position, convert, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
			if (position == currentIndex) {
				currentChild = position - first;
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// A positive width or height in the layout params wins over the measure spec. Each child
		// is then measured to exactly this size, so every page fills the view.
		if (getLayoutParams() != null && getLayoutParams().width > 0) {
			width = getLayoutParams().width;
		}
		if (getLayoutParams() != null && getLayoutParams().height > 0) {
			height = getLayoutParams().height;
		}
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		// While a snap runs, the Scroller owns the scroll position; otherwise the current page is
		// brought into view.
		if (scroller.isFinished()) {
			scrollTo(currentChild * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			// A touch landing on a moving flow is taken at once, so the user can catch the page
			// mid-scroll.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - downX) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				int dx = (int) (lastX - x);
				// Dragging stays within the children present, from the first to the last one.
				int max = (getChildCount() - 1) * getWidth();
				int target = Math.max(0, Math.min(max, getScrollX() + dx));
				scrollTo(target, 0);
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				int velocity = (int) velocityTracker.getXVelocity();
				// A positive velocity means the finger moves right, so the previous page comes in.
				// Without a fling the nearest page wins: width 480 and scrollX 300 give (300 +
				// 240) / 480 = 1. Math.max keeps a zero width from dividing by zero.
				if (velocity > SNAP_VELOCITY && currentChild > 0) {
					snapToChild(currentChild - 1);
				} else if (velocity < -SNAP_VELOCITY && currentChild < getChildCount() - 1) {
					snapToChild(currentChild + 1);
				} else {
					snapToChild((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
				}
			} else {
				openBanner(currentIndex);
			}
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture goes back to the page it started from.
			snapToChild(currentChild);
			dragging = false;
			break;
		default:
			break;
		}
		return true;
	}

	private void snapToChild(int child) {
		// The duration is twice the distance in milliseconds, capped at 800: 200 pixels take 400
		// ms, while a full 480-pixel page would take 960 and is held at 800.
		child = Math.max(0, Math.min(child, getChildCount() - 1));
		pendingChild = child;
		int dx = child * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 800));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (pendingChild != -1) {
			// pendingChild is cleared first, so the page change runs once per snap. After
			// fillAround the same page is usually child 1, and the scroll is set to it at once so
			// the view does not jump.
			int moved = pendingChild - currentChild;
			pendingChild = -1;
			if (moved != 0) {
				currentIndex += moved;
				fillAround();
				scrollTo(currentChild * getWidth(), 0);
				if (pageListener != null) {
					pageListener.onPageChanged(currentIndex);
				}
			}
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			// Turns a scroll inside the children into an offset from the adapter's first page:
			// currentIndex 5, currentChild 1, width 480 and scroll 480 give 480 + 4 * 480 = 2400,
			// which is 5 * 480.
			indicator.setScrollOffset(h + (currentIndex - currentChild) * getWidth());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without this, the main-thread handler would keep flipping a view that is no longer on
		// screen.
		flowHandler.removeCallbacks(flowRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoFlow) {
			flowHandler.removeCallbacks(flowRunnable);
			flowHandler.postDelayed(flowRunnable, flowInterval);
		}
	}

	/** Opens the detail of the banner's theme, marked as coming from the banner at its place. */
	private void openBanner(int position) {
		if (banners == null || banners.isEmpty() || bannerContext == null) {
			return;
		}
		// The modulo maps a position of an endless adapter onto the banner list: position 7 with 3
		// banners opens banner 1.
		int index = position % banners.size();
		ThemeItemWrapper banner = (ThemeItemWrapper) banners.get(index);
		if (banner.themeItem == null) {
			return;
		}
		// The detail screen's page is set in the cache before the activity starts, and the extras
		// mark it as opened from the digest banner at that index.
		PageStateCache.getInstance().setCurrentPage(banner.themeItem);
		Intent intent = new Intent(bannerContext, Theme_OnlineDetail.class);
		Bundle extras = new Bundle();
		extras.putString("from", "dig");
		extras.putString("frombanner", "frombanner");
		extras.putInt("position", index);
		intent.putExtras(extras);
		bannerContext.startActivity(intent);
	}
}
