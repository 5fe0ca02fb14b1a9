/*
 * A TabWidget that, when it gains focus itself, passes that focus on to the first tab found
 * selected. indexOfTab maps a tab view back to its position by identity.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

/**
 * Tab widget that hands the focus it gains on to the currently selected tab.
 *
 */
public class FocusOnlyTabWidget extends TabWidget {

    public FocusOnlyTabWidget(Context context) {
        super(context);
    }

    public FocusOnlyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusOnlyTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Linear scan comparing by reference, so an equal but different view is not matched; returns
     * -1 when the view is not one of the tabs.
     */
    public final int indexOfTab(View tabView) {
        int tabCount = getTabCount();
        for (int i = 0; i < tabCount; ++i) {
            if (getChildTabViewAt(i) == tabView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the widget's own gain of focus is handled: focus loss, events for other views and a
        // widget with no tabs return early. With tabs A, B, C and B selected, focus moves to B.
        if (v != this || !hasFocus || getTabCount() <= 0) {
            return;
        }
        
        int tabCount = getTabCount();
        View v0 = null;
        int i = 0;
        while (i < tabCount) {
            if (getChildTabViewAt(i).isSelected())
            {
            	v0 = getChildTabViewAt(i);
            	break;
            }
            i++;
        }
        v0.requestFocus();
    }

}
