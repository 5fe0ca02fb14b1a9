/*
 * Base for quick-settings toggle tiles. Each subclass keeps its own state and sets iconResId in
 * refreshState and onToggle, and loadIcon turns that id into a drawable tinted by the theme color
 * key. A tap, when ThemeUtils.clickEnabled is set, first binds the tile's icon and label children
 * if needed, then calls onToggle. onRelease is the subclass's hook to undo whatever refreshState
 * registered.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.main.util.ThemeUtils;

abstract public class AbstractSwitcherView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener{
	ImageView iconView;
	TextView labelView;
	public int stateIndex;
	public Context context;
	public int iconResId;
	/**
	 * One Toast is shared by every tile, so a new message replaces the shown text instead of
	 * queuing another toast. It keeps the context of the tile that created it first.
	 */
	private static Toast sharedToast;
	private static String colorKey = null;
	
	/**
	 * Only this constructor registers the tile as its own click and long-click listener. The
	 * one-argument constructor leaves that to the caller or the subclass.
	 */
	public AbstractSwitcherView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		setOnClickListener(this);
		setOnLongClickListener(this);
		colorKey = "switch_selected_color";
	}
	
	public AbstractSwitcherView(Context context){
		super(context,null);
		this.context = context;
		colorKey = "switch_selected_color";
	}
	
	public abstract void onToggle();
	
	public abstract void refreshState();
	
	public abstract void onRelease();
	
	@Override
	public void onFinishInflate(){
	}
	
	public final void bindChildViews(View parent){
		// pick the icon and the label out of the given switcher layout
		if(parent!=null && iconView==null){
			LinearLayout selector = (LinearLayout)parent;
			for(int i=0, n=selector.getChildCount(); i<n; i++){
				View v = selector.getChildAt(i);
				if(v instanceof ImageView){
					iconView = (ImageView) v;
				}
				if(v instanceof TextView){
					labelView = (TextView) v;
				}
			}
		}
	}
	
	public final void showToast(String text){
		if(sharedToast == null){
			sharedToast = Toast.makeText(this.context, text, 0);
		}
		sharedToast.setText(text);
		sharedToast.setDuration(50);
		sharedToast.show();
	}
	
	public final Drawable loadIcon(){
		return ThemeUtils.getThemedDrawable(context, iconResId, colorKey);
	}
	
	@Override
	public void onClick(View v){
		if(ThemeUtils.clickEnabled && v!=null){
			if(iconView == null){
				// Binding lazily lets a tile that never went through bindChildViews still update
				// its icon after the first tap.
				bindChildViews(v);
			}
			onToggle();
		}
	}
	
	@Override
	public boolean onLongClick(View v){
		// Returning true consumes the long press, so it doesn't also trigger a click.
		return true;
	}
}
