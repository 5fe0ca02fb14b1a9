/*
 * Builds one labeled entry from resources: its label text, an optional icon and an action id, kept
 * together with its adapter.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class LabelIconEntry {
    final FolderItemAdapter owner;
    public final CharSequence label;
    public final Drawable icon;
    public final int id;

    public LabelIconEntry(FolderItemAdapter adapter, Resources r, int labelResId, int drawableResId, int actionId) {
        this.owner = adapter;
        this.label = r.getString(labelResId);
        // A drawableResId of -1 means no drawable and leaves icon null; any other id is loaded,
        // and a missing one throws from Resources.
        if (drawableResId != -1) {
            this.icon = r.getDrawable(drawableResId);
        } else {
            this.icon = null;
        }
        this.id = actionId;
    }
}
