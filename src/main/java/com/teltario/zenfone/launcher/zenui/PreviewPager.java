/*
 * Draws a row of page-indicator dots, one ImageView per page, centred along the bottom edge of
 * this view. Each dot holds a cross-fading TransitionDrawable from the theme; the dot of the
 * current page fades to its second layer and the others are reset. setPageCount rebuilds the dots
 * and places them at once, and setCurrentPage moves the highlight. onLayout places the dots again
 * with the same formula on every layout pass. The dot size is the intrinsic width of the selector
 * drawable, used for both width and height.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;

public class PreviewPager extends ViewGroup {
    /**
     * Number of dots; 0 means the pager has no children.
     */
    private int pageCount;
    private int dotDrawableRes;
    /**
     * Index of the highlighted dot; it may be set before the dots exist, and setPageCount then
     * highlights it.
     */
    private int currentPage;

    public PreviewPager(Context context) {
        super(context);
        init();
    }

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFocusable(false);
        // A ViewGroup skips drawing by default; this lets it draw.
        setWillNotDraw(false);
        dotDrawableRes = R.drawable.pager_dots_selector;
    }

    /**
     * A call with the same count does nothing; otherwise the old dots are detached and new ones
     * are built.
     */
    protected final void setPageCount(int pageCount) {
        if (pageCount != this.pageCount) {
            this.pageCount = pageCount;
            detachAllViewsFromParent();
            if (this.pageCount == 0) {
                return;
            }

            Drawable pagerDotsDrawable = getResources().getDrawable(dotDrawableRes);
            int pagerDotsWidth = pagerDotsDrawable.getIntrinsicWidth();
            int startLeft;

            // The row is 2n-1 dot widths wide and centred; the subtracted pagerDotsWidth cancels
            // the one added for each dot. Example: width 400, dot 10 and 3 pages give startLeft
            // 200-(15+10)-10 = 165, and dots at 175, 195 and 215, spanning 175 to 225 around the
            // centre at 200.
            startLeft = (getWidth() / 2)
                    - ((pageCount * pagerDotsWidth) / 2 + (pageCount - 1) * pagerDotsWidth / 2)
                    - pagerDotsWidth;
            // Dots sit on the bottom edge, one dot height up from it.
            int startTop = getHeight() - pagerDotsWidth;

            for (int i = 0; i < pageCount; ++i) {
                ImageView iv = new ImageView(getContext());
                TransitionDrawable td = ThemeIcons.getPagerDots(mContext);
                td.setCrossFadeEnabled(true);
                iv.setImageDrawable(td);
                LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                iv.setLayoutParams(layoutParams);

                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        pagerDotsWidth, MeasureSpec.EXACTLY);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        pagerDotsWidth, MeasureSpec.UNSPECIFIED);

                // With MATCH_PARENT, the exact parent spec becomes an exact width of one dot.
                widthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0,
                        layoutParams.width);
                heightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                        layoutParams.height);
                iv.measure(widthMeasureSpec, heightMeasureSpec);

                // Dots are spaced two dot widths apart, which leaves a gap of one dot between
                // them.
                int left = i * (pagerDotsWidth * 4 / 2) + startLeft
                        + pagerDotsWidth;
                int top = startTop;
                // Positions use the size the view has now; onLayout recomputes them on the next
                // layout pass.
                iv.layout(left, top, left + pagerDotsWidth, top + pagerDotsWidth);

                try {
                    // If adding a dot runs out of memory, the error is printed and that dot is
                    // skipped, so there can be fewer children than pageCount.
                    addView(iv, layoutParams);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                if (i == currentPage) {
                    // The current page's dot fades to its selected layer over 200 ms.
                    td.startTransition(200);
                }
            }
            if (LauncherApplication.sHasSoftKeys) {
                // The view's layout params must be MarginLayoutParams; the bottom margin becomes
                // the dimension minus 3 dp.
                MarginLayoutParams mlp = (MarginLayoutParams) this.getLayoutParams();
                mlp.bottomMargin = (getResources().getDimensionPixelSize(R.dimen.preview_pager_dots_margin_bottom)
                        - DensityUtils.dipToPx(mContext, 3));
            }
            invalidate();
        }
    }

    protected final void setCurrentPage(int currentPage) {
        if (currentPage != this.currentPage) {
            this.currentPage = currentPage;
            for (int i = 0; i < getChildCount(); i++) {
                // Each child must be an ImageView holding a TransitionDrawable, as setPageCount
                // creates them.
                TransitionDrawable td = (TransitionDrawable) ((ImageView)getChildAt(i)).getDrawable();
                if (i == this.currentPage) {
                    // The new dot fades in over 50 ms while the others snap back at once.
                    td.startTransition(50);
                } else {
                    td.resetTransition();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (pageCount > 0) {
            Drawable pagerDotsDrawable = getResources().getDrawable(
                    dotDrawableRes);
            int pagerDotsWidth = pagerDotsDrawable.getIntrinsicWidth();
            int startLeft;

            // Uses the same centring formula as setPageCount, now with the size the view was laid
            // out at.
            startLeft = (getWidth() / 2 - ((pageCount * pagerDotsWidth)
                    / 2 + (pageCount - 1) * pagerDotsWidth / 2))
                    - pagerDotsWidth;

            int startTop = getHeight() - pagerDotsWidth;
            int cc = getChildCount();
            for (int i = 0; i < cc; i++) {
                View v = getChildAt(i);
                int left = i * (pagerDotsWidth * 4 / 2) + startLeft
                        + pagerDotsWidth;
                int top = startTop;
                v.layout(left, top, left + pagerDotsWidth, top
                        + pagerDotsWidth);
            }
        }
    }
}
