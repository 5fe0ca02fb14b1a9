/*
 * Builds a QuickActionPopup around an anchor view's on-screen bounds and adds actions to it. Each
 * caller's listener is wrapped in a DismissingClickListener that gets this controller.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.R;

/**
 * The options of a long-pressed desktop item, shown in a QuickActionPopup over the item. Each
 * action closes the popup after it ran.
 */
public final class QuickActionController {
    public final QuickActionPopup popup;
    private final Activity activity;

    public QuickActionController(Activity activity, View anchor) {
        this.activity = activity;
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // If the anchor is at (40, 300) and is 96x120, the rect is (40, 300, 136, 420).
        Rect rect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());
        this.popup = new QuickActionPopup(activity, anchor, rect, loc, false);
    }

    public void addAction(int iconResId, int labelResId, View.OnClickListener listener) {
        // Every item gets the same normal and pressed backgrounds; only the icon, the label and
        // the listener differ.
        popup.addAction(false, false, activity.getResources().getDrawable(iconResId),
                activity.getResources().getDrawable(R.drawable.quick_action_item_bg),
                activity.getResources().getDrawable(R.drawable.quick_action_item_bg_pressed), labelResId,
                new DismissingClickListener(this, listener));
    }
}
