/*
 * A tab label that passes every key down and key up to FocusNavigation.handleTabKey first, and
 * falls back to normal TextView handling only when that returns false, so a handled key never
 * reaches the TextView.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 这个TextView在按键事件中先交给{@link FocusNavigation}处理,
 * 未被处理时再交给TextView自身
 */
public class AccessibleTabView extends TextView {

    public AccessibleTabView(Context context) {
        super(context);
    }

    public AccessibleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibleTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return FocusNavigation.handleTabKey(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return FocusNavigation.handleTabKey(this, keyCode, event) || super.onKeyUp(keyCode, event);
    }
}
