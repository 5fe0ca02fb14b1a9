/*
 * A Gallery whose fling moves exactly one item, whatever the fling speed. Direction is taken from
 * the start and end X of the gesture and replayed as a left or right directional key press.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class myGallery extends Gallery {

    public myGallery(Context context) {
        super(context);
    }

    public myGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Turns a fling into a single step to the neighbouring item
    @Override
    public boolean onFling(MotionEvent start, MotionEvent stop,
            float distanceX, float distanceY) {
        boolean result = false;

        // The finger ending left of where it started means a move to the next item (DPAD_RIGHT).
        // Ending to the right means the previous item.
        boolean isRight = (stop.getX() < start.getX()) ? true : false;
        boolean isLeft = (stop.getX() > start.getX()) ? true : false;

        if (isLeft == true) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
            result = true;
        } else if (isRight == true) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            result = true;
        }

        // When start and end X are equal, no key is sent and false is returned, so the fling is
        // not treated as handled.
        return result;
    }
}
