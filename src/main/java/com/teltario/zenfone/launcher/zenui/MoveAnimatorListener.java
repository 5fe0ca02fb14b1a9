/*
 * Moves the drag layer's floating view on each frame of a ValueAnimator whose animated value is a
 * progress fraction. It invalidates the old area, computes a new top-left, scale and alpha into
 * DragLayer's dragPosition, dragScale and dragAlpha, and then invalidates the new area, so both
 * footprints are redrawn.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

final class MoveAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final DragLayer mLayer;
    private final View mView;
    /**
     * End value of dragAlpha; mStartY is its start value.
     */
    private final float mDeltaY;
    /**
     * End value of dragScale; mStartX is its start value.
     */
    private final float mDeltaX;
    private final Rect mEndRect;
    private final Rect mStartRect;
    /**
     * Shapes the position on both axes, while mXInterpolator shapes alpha; a null interpolator
     * means linear.
     */
    private final Interpolator mYInterpolator;
    private final Interpolator mXInterpolator;
    private final float mStartX;
    private final float mStartY;

    MoveAnimatorListener(DragLayer dragLayer, View view, Interpolator xInterpolator, Interpolator yInterpolator, Rect startRect, Rect endRect, float deltaX, float startX, float deltaY, float startY) {
        this.mLayer = dragLayer;
        this.mView = view;
        this.mXInterpolator = xInterpolator;
        this.mYInterpolator = yInterpolator;
        this.mStartRect = startRect;
        this.mEndRect = endRect;
        this.mDeltaX = deltaX;
        this.mStartX = startX;
        this.mDeltaY = deltaY;
        this.mStartY = startY;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animator must produce Float values, which are read as the progress fraction.
        final float fraction = (float) valueAnimator.getAnimatedValue();
        final int measuredWidth = this.mView.getMeasuredWidth();
        final int measuredHeight = this.mView.getMeasuredHeight();
        // Invalidates the area at the old position before moving the view.
        this.mLayer.invalidate(this.mLayer.dragPosition[0], this.mLayer.dragPosition[1], this.mLayer.dragPosition[0] + measuredWidth, this.mLayer.dragPosition[1] + measuredHeight);
        float interpolation;
        if (this.mXInterpolator == null) {
            interpolation = fraction;
        } else {
            interpolation = this.mXInterpolator.getInterpolation(fraction);
        }
        float interpolation2;
        if (this.mYInterpolator == null) {
            interpolation2 = fraction;
        } else {
            interpolation2 = this.mYInterpolator.getInterpolation(fraction);
        }
        // Shifts the start by half the size change from scaling, e.g. scaleX 1.2 and width 100 add
        // 10.
        final float left = this.mStartRect.left + (this.mView.getScaleX() - 1.0f) * measuredWidth / 2.0f;
        final float top = this.mStartRect.top + (this.mView.getScaleY() - 1.0f) * measuredHeight / 2.0f;
        // For example, start left 110, end left 210 and an interpolated 0.5 give 160.
        this.mLayer.dragPosition[0] = (int) (left + Math.round((this.mEndRect.left - left) * interpolation2));
        this.mLayer.dragPosition[1] = (int) (Math.round((this.mEndRect.top - top) * interpolation2) + top);
        // Scale blends linearly with the raw fraction, e.g. from 1.0 to 0.5 at 0.4 gives 0.8.
        this.mLayer.dragScale = this.mDeltaX * fraction + (1.0f - fraction) * this.mStartX;
        this.mLayer.dragAlpha = this.mDeltaY * interpolation + (1.0f - interpolation) * this.mStartY;
        // Invalidates the new area so the view is redrawn where it now is.
        this.mLayer.invalidate(this.mLayer.dragPosition[0], this.mLayer.dragPosition[1], measuredWidth + this.mLayer.dragPosition[0], measuredHeight + this.mLayer.dragPosition[1]);
    }
}
