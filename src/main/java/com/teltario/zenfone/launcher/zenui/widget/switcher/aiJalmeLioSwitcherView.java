/*
 * Panel that holds the switcher tiles under switchers_panel and drives their lifecycle.
 * bindSwitchers gives each AbstractSwitcherView child its icon and label, calls refreshState
 * (which may register receivers or observers) and takes over the tile's long click.
 * releaseSwitchers calls onRelease on the same children to undo those registrations. findContainer
 * must run before refreshSwitchers, since container is set only there.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.util.ThemeUtils;

public class aiJalmeLioSwitcherView extends LinearLayout implements View.OnLongClickListener{

	private Context context;
	private LinearLayout container;
	private Launcher launcher;

	public aiJalmeLioSwitcherView(Context context) {
		super(context);
		this.context = context;
	}

	public aiJalmeLioSwitcherView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Loads the control-center frame drawable tinted with the same switch_selected_color key the
	 * tiles use.
	 */
	private Drawable loadBackground(int resId) {
		return ThemeUtils.getThemedDrawable(context,
				R.drawable.bg_control_center_container_frame, "switch_selected_color");
	}

	private void bindSwitchers() {
		ViewGroup panel = (ViewGroup) findViewById(R.id.switchers_panel);
		for (int i = 0, n = panel.getChildCount(); i < n; i++) {
			// Every child is cast to LinearLayout, so a child of another type would throw here;
			// only switcher tiles are bound.
			LinearLayout item = (LinearLayout) panel.getChildAt(i);
			if (item instanceof AbstractSwitcherView) {
				AbstractSwitcherView sv = (AbstractSwitcherView) item;
				// The tile is passed as its own parent, because its direct children are the icon
				// and the label.
				sv.bindChildViews(item);
				sv.refreshState();
				// Replaces the tile's own long-click listener, so a long press on any tile runs
				// this panel's long click instead.
				sv.setOnLongClickListener(this);
			}
		}
	}

	public final void refreshSwitchers() {
		container.setBackgroundDrawable(loadBackground(R.drawable.bg_control_center_container_frame));
		
		bindSwitchers();
	}

	public final void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}
	
	public final void releaseSwitchers(){
		ViewGroup panel = (ViewGroup) findViewById(R.id.switchers_panel);
		for (int i = 0, n = panel.getChildCount(); i < n; i++) {
			LinearLayout item = (LinearLayout) panel.getChildAt(i);
			if (item instanceof AbstractSwitcherView) {
				AbstractSwitcherView sv = (AbstractSwitcherView) item;
				sv.onRelease();
			}
		}
	}
	
	public final void findContainer(){
		container = (LinearLayout) findViewById(R.id.switchers_panel);
		container.setBackgroundDrawable(loadBackground(R.drawable.bg_control_center_container_frame));
	}

	@Override
	protected void onFinishInflate() {
		// Binding at inflation happens only when no launcher is set; once setLauncher has been
		// called, binding is left to refreshSwitchers.
		if(launcher == null) {
			bindSwitchers();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Forwards a tile's long press to this panel's own long-click handling.
		return performLongClick();
	}

}
