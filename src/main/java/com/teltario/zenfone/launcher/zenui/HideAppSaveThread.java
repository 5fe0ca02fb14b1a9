/*
 * Writes a hide flag for each displayed app from the adapter's checked map, then posts
 * HideAppFinishRunnable to the UI thread to return a result and close the activity.
 */
package com.teltario.zenfone.launcher.zenui;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

final class HideAppSaveThread extends Thread {
    final HideAppSaveClickListener mOwner;

    HideAppSaveThread(final HideAppSaveClickListener owner) {
        this.mOwner = owner;
    }

    @Override
    public final void run() {
        for (int i = 0, j = mOwner.mActivity.adapter.displayItems.size(); i < j; ++i) {
            final String key = ItemKeys.getKey((ShortcutInfo) mOwner.mActivity.adapter.displayItems.get(i));
            // Items with no key are skipped; each position needs a checked-map entry, since the
            // Boolean is unboxed.
            if (mOwner.mActivity.adapter != null && key != null) {
                if ((Boolean) mOwner.mActivity.adapter.getCheckedMap().get(i)) {
                    LauncherPrefs.setHideAppFlag(mOwner.mActivity, key, true);
                } else {
                    LauncherPrefs.setHideAppFlag(mOwner.mActivity, key, false);
                }
            }
        }
        mOwner.mActivity.runOnUiThread(new HideAppFinishRunnable(this));
    }
}
