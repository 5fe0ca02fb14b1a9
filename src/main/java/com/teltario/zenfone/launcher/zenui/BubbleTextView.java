package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * An icon with its label under it: desktop and hotseat shortcuts, folder items and the all-apps
 * button. While pressed it keeps a glow outline that its parent (HotseatAllApps) can draw. Its
 * label takes the size and colour chosen on the font screens.
 */
public class BubbleTextView extends TextView {
    private final HolographicOutlineHelper mOutlineHelper;
    private Bitmap mPressedBitmap;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mOutlineHelper = new HolographicOutlineHelper(context);
        LabelStyleListener.follow(this);
    }

    public static int getOutlinePadding() {
        return HolographicOutlineHelper.OUTLINE_PADDING;
    }

    /** Shows the shortcut's icon (from the cache when it has none yet) and title. */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        Bitmap icon = info.getIcon(iconCache);
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
        setText(info.title);
        setTag(info);
    }

    public Bitmap getPressedBitmap() {
        return mPressedBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mPressedBitmap == null && getWidth() > 0) {
                    mPressedBitmap = HolographicOutlineHelper.createOutline(this, new Canvas(),
                            mOutlineHelper.pressedColor);
                }
                setPressedInParent(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressedBitmap = null;
                setPressedInParent(null);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void setPressedInParent(BubbleTextView pressed) {
        if (getParent() instanceof HotseatAllApps) {
            ((HotseatAllApps) getParent()).setPressedView(pressed);
        }
    }
}
