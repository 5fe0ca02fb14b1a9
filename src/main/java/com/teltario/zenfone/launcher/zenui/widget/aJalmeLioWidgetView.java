/*
 * Abstract LinearLayout base whose two constructors only pass the context and the optional XML
 * attributes through to LinearLayout.
 */
package com.teltario.zenfone.launcher.zenui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class aJalmeLioWidgetView extends LinearLayout {

	public aJalmeLioWidgetView(Context context) {
		super(context);
	}

	public aJalmeLioWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
