package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * The launcher's top layer: it gives touches to the DragController, holds the floating drag
 * view and open folders, closes an open folder on a touch outside it, and draws the one view
 * that a drop animation flies to its place.
 */
public class DragLayer extends FrameLayout {
    private Launcher mLauncher;
    private DragController mDragController;
    private final int[] mTmpXY = new int[2];

    /** The view a drop animation moves, drawn here at dragPosition with dragScale and dragAlpha. */
    private View mDropView;
    private ValueAnimator mDropAnim;
    int[] dragPosition = new int[2];
    float dragScale = 1.0f;
    float dragAlpha = 1.0f;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMotionEventSplittingEnabled(false);
    }

    public void setup(Launcher launcher, DragController controller) {
        mLauncher = launcher;
        mDragController = controller;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mDragController.isDragging() || super.dispatchKeyEvent(event);
    }

    /** A touch outside an open folder closes it; the rest goes to the drag controller. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Folder folder = mLauncher.getWorkspace().getOpenFolder();
            if (folder != null && !mDragController.isDragging()) {
                Rect hit = new Rect();
                getDescendantRectRelativeToSelf(folder, hit);
                if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
                    mLauncher.closeFolder();
                    return true;
                }
            }
        }
        return mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return mDragController.onUnhandledMove(focused, direction);
    }

    /** The descendant's rect in this layer's coordinates; returns the scale along the way. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        mTmpXY[0] = 0;
        mTmpXY[1] = 0;
        float scale = getDescendantCoordRelativeToSelf(descendant, mTmpXY);
        r.set(mTmpXY[0], mTmpXY[1], (int) (mTmpXY[0] + scale * descendant.getWidth()),
                (int) (mTmpXY[1] + scale * descendant.getHeight()));
        return scale;
    }

    public float getDescendantRect(View descendant, Rect r) {
        return getDescendantRectRelativeToSelf(descendant, r);
    }

    public float getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoordRelativeToSelf(child, loc);
    }

    /** Maps a point of the descendant into this layer, through each parent's scroll and scale. */
    private float getDescendantCoordRelativeToSelf(View descendant, int[] coord) {
        float scale = 1.0f;
        float[] pt = {coord[0], coord[1]};
        View v = descendant;
        while (v != this && v != null) {
            ViewParent parent = v.getParent();
            View p = parent instanceof View ? (View) parent : null;
            int scrollX = p == null ? 0 : p.getScrollX();
            int scrollY = p == null ? 0 : p.getScrollY();
            pt[0] = pt[0] * v.getScaleX() + v.getLeft() + v.getTranslationX() - scrollX;
            pt[1] = pt[1] * v.getScaleY() + v.getTop() + v.getTranslationY() - scrollY;
            scale *= v.getScaleX();
            v = p;
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** The child's frame relative to this layer. */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        getDescendantRectRelativeToSelf(v, r);
    }

    public void getViewRect(View v, Rect r) {
        getViewRectRelativeToSelf(v, r);
    }

    /**
     * Flies the view from one rect to another while scaling to finalScale and fading to
     * finalAlpha. The view leaves its parent and is drawn by this layer meanwhile; onComplete
     * runs at the end, and fadeOut leaves it gone afterwards.
     */
    public void animateView(View view, Rect from, Rect to, float finalAlpha, float finalScale, int duration,
            Interpolator motionInterpolator, Interpolator alphaInterpolator, Runnable onComplete,
            boolean fadeOut) {
        if (mDropAnim != null) {
            mDropAnim.cancel();
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mDropView = view;
        dragPosition[0] = from.left;
        dragPosition[1] = from.top;
        dragScale = view.getScaleX();
        dragAlpha = view.getAlpha();
        mDropAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        mDropAnim.setDuration(duration);
        mDropAnim.addUpdateListener(new MoveAnimatorListener(this, view, alphaInterpolator, motionInterpolator,
                from, to, finalScale, dragScale, finalAlpha, dragAlpha));
        mDropAnim.addListener(new DragAnimationEndListener(this, onComplete, fadeOut));
        mDropAnim.start();
    }

    /** Flies the drag view onto the child's place; the child shows when it lands. */
    public void animateViewIntoPosition(DragView dragView, View child) {
        Rect from = new Rect();
        getViewRectRelativeToSelf(dragView, from);
        Rect to = new Rect();
        getDescendantRectRelativeToSelf(child, to);
        child.setVisibility(View.INVISIBLE);
        animateView(dragView, from, to, 1.0f, 1.0f, 300, new DecelerateInterpolator(2.0f), null,
                new ShowViewRunnable(this, child, null), true);
    }

    /** Ends a drop animation: the flown view is no longer drawn. */
    static void finishAnimation(DragLayer layer) {
        layer.mDropView = null;
        layer.invalidate();
    }

    /** Stops a drop animation and forgets its view (the given one, or the current one). */
    static void clearAnimation(DragLayer layer, View view) {
        if (view == null || view == layer.mDropView) {
            layer.mDropView = null;
        }
        layer.mDropAnim = null;
        layer.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDropView != null) {
            canvas.save();
            canvas.translate(dragPosition[0], dragPosition[1]);
            float w = mDropView.getMeasuredWidth();
            float h = mDropView.getMeasuredHeight();
            canvas.scale(dragScale, dragScale, w / 2, h / 2);
            mDropView.setAlpha(dragAlpha);
            mDropView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof LayoutParams && ((LayoutParams) lp).customPosition) {
                LayoutParams flp = (LayoutParams) lp;
                child.layout(flp.x, flp.y, flp.x + flp.width, flp.y + flp.height);
            }
        }
    }

    /** A child placed at x, y (customPosition) rather than by gravity. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
