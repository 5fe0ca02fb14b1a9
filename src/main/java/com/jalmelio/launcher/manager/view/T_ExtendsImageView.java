/*
 * An ImageView that only stores the constructor's Context in a private field; with no one-argument
 * constructor, it is built with attributes, as in layout inflation.
 */
package com.jalmelio.launcher.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class T_ExtendsImageView extends ImageView {
	private Context context;

	public T_ExtendsImageView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public T_ExtendsImageView(Context context,AttributeSet set,int defStyle) {
		super(context, set, defStyle);
		this.context = context;
	}
}
