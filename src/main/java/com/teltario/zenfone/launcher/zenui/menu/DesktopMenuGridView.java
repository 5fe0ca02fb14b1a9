package com.teltario.zenfone.launcher.zenui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class DesktopMenuGridView extends GridView
{
	public DesktopMenuGridView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

    /**
     * Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and AT_MOST lets the grid
     * take only the height its rows need.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // measure with a very large height limit so all rows are laid out without scrolling
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
