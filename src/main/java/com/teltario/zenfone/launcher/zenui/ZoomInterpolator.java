package com.teltario.zenfone.launcher.zenui;

import android.animation.TimeInterpolator;

/**
 * Depth of a page sliding under the next in the Stack effect: fast at first, then settling, from 0
 * at input 0 to 1 at input 1. The smaller the (positive) focal length, the sharper the curve.
 */
final class ZoomInterpolator implements TimeInterpolator {
    private final float focalLength;

    ZoomInterpolator(float focalLength) {
        this.focalLength = focalLength;
    }

    @Override
    public final float getInterpolation(float input) {
        return (1.0f - focalLength / (focalLength + input)) / (1.0f - focalLength / (focalLength + 1.0f));
    }
}
