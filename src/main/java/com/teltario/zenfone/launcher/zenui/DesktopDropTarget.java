/*
 * Shows a drop target while an app is dragged from the all-apps view and turns the drag into a
 * desktop drop. onDragStart fades in or shows the target and hides the all-apps hotseat.
 * onDragEnter detaches the item from its container and switches the launcher to spring-loaded mode
 * or to the workspace. onDragEnd hides the target and restores the hotseat.
 * LauncherApplication.sIsShow selects between the animated and the plain variant in both start and
 * enter.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.util.Logger;

public class DesktopDropTarget extends ButtonDropTarget{
    private ValueAnimator alphaAnimator;
    private ColorStateList originalTextColors;
    /**
     * Replaced in onFinishInflate and applied to the label while a drag hovers over the target.
     */
    private int hoverTextColor = 0xff0000ff;

    public DesktopDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesktopDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        originalTextColors = getTextColors();
        Resources resources = getResources();
        hoverTextColor = resources.getColor(android.support.v7.appcompat.R.style.Base_Theme_AppCompat_DialogWhenLarge);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&(!LauncherApplication.isScreenLarge())) {
            // when phone in landscape, hide the label
            setText("");
        }
    }

    @Override
    public boolean isDropEnabled() {
        // Drops count only while all apps is visible; acceptDrop then takes every item.
        return launcher.isAllAppsVisible();
    }

    @Override
    public boolean acceptDrop(DragInfo dragInfo) {
        return true;
    }

    @Override
    public void onDragStart(AppsListener source, Object info, int dragAction) {
        // Nothing is shown while a folder is open or all apps is hidden, but the text colour is
        // still reset below.
        if(launcher.getWorkspace().getOpenFolder() == null && launcher.isAllAppsVisible()) {
            if(!LauncherApplication.isScreenLarge()) {
                if (LauncherApplication.sIsShow){
                    setVisibility(View.VISIBLE);
                    // Starts at alpha 0.01 and the 300 ms animator raises it to 1. Any running
                    // animator is cancelled first so two fades do not overlap.
                    setAlpha(0.01f);
                    if (alphaAnimator != null) {
                        alphaAnimator.cancel();
                    }

                    alphaAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
                    alphaAnimator.setInterpolator(Workspace.ANIMATION_INTERPOLATOR); // 插值器
                    setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    setPivotY(getHeight());
                    // Scaling pivots at the bottom centre, so a 300-px wide view pivots at x =
                    // 150.
                    setPivotX(getWidth() >> 1);
                    alphaAnimator.addUpdateListener(new DesktopDropAnimator(this));
                    alphaAnimator.addListener(new DesktopDropFadeListener(this));
                    alphaAnimator.start();
                } else {
                    setVisibility(View.VISIBLE);

                }
            }
            launcher.hideAllAppsHotseat();
        }
        setTextColor(originalTextColors);
    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
        Logger.debug("jalmelio","ButtonDropTarget DesktopDropTarget onDragEnd");
        setVisibility(View.GONE);
        if(launcher.getWorkspace().getOpenFolder() == null && launcher.isAllAppsVisible()) {
            launcher.showAllAppsHotseat(true);
        }
    }

    @Override
    public void onDragEnter(DragInfo d) {
        super.onDragEnter(d);
        ItemInfo info = (ItemInfo) d.dragInfo;
        if (info instanceof ShortcutInfo || info instanceof AppInfo) {
            // detach the item from its container before it goes to the desktop
            if(info.container != -1) {
                info.container = -1;
            }
        }
        setTextColor(hoverTextColor);
        // The target hides itself once entered. The launcher then opens the workspace in
        // spring-loaded mode when sIsShow is set, and shows it normally otherwise.
        setVisibility(View.GONE);
        if(LauncherApplication.sIsShow){
            launcher.enterSpringLoadedDragMode();
        } else {
            launcher.showWorkspace(true);
        }
        if (launcher.getSearchBar() != null) {
            launcher.getSearchBar().refresh();
        }
    }

    @Override
    public void onDragExit(DragInfo dragInfo) {
        super.onDragExit(dragInfo);
        // Colours reset only for an abandoned hover, and the target is hidden either way.
        if (!dragInfo.dragComplete) {
            setTextColor(originalTextColors);
        }
        setVisibility(View.GONE);
    }
}
