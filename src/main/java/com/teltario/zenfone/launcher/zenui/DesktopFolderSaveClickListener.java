/*
 * Save handler for the desktop folder picker. It commits the name, returns the header from edit
 * mode to display mode, and packs the checked apps and a folder title into an intent. It then
 * returns that intent as the activity result and finishes.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class DesktopFolderSaveClickListener implements View.OnClickListener {
    final DesktopCreateFolderActivity activity;

    DesktopFolderSaveClickListener(final DesktopCreateFolderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View view) {
        this.activity.updateFolderName();
        // The visibility values 0 and 8 are View.VISIBLE and View.GONE: the name and count are
        // shown, the editor and done button are hidden, and rename is shown again.
        this.activity.nameText.setVisibility(0);
        this.activity.countText.setVisibility(0);
        this.activity.nameEdit.setVisibility(8);
        this.activity.renameButton.setVisibility(0);
        this.activity.doneButton.setVisibility(8);
        this.activity.exitEditMode();
        final ArrayList selectedApps = this.activity.getCheckedItems();
        // If the caller passed an Intent in EXTRA_INTENT, the result is written into that intent;
        // otherwise a fresh MAIN intent with the DEFAULT category is built.
        final Parcelable parcelableExtra = this.activity.getIntent().getParcelableExtra("android.intent.extra.INTENT");
        Intent intent;
        if (parcelableExtra instanceof Intent) {
            intent = (Intent) parcelableExtra;
        }
        else {
            intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.DEFAULT");
        }
        final Bundle bundle = new Bundle();
        // The checked list travels as a Serializable under "AppInfo", and ActionTag -2 is attached
        // next to it.
        bundle.putSerializable("AppInfo", selectedApps);
        intent.putExtras(bundle);
        intent.putExtra("ActionTag", -2);
        String s;
        // A null or empty name, or one equal to the activity's defaultName, falls back to the
        // folder hint string.
        if (this.activity.nameText.getText() != null && this.activity.nameText.getText().length() != 0 && !TextUtils.equals(this.activity.nameText.getText(), this.activity.defaultName)) {
            s = this.activity.nameText.getText().toString();
        }
        else {
            s = (String) this.activity.getText(R.string.folder_hint_text);
        }
        intent.putExtra("DesktopFolderTitle", s);
        // The result code is 25, not RESULT_OK, so the receiver must match on 25.
        this.activity.setResult(25, intent);
        this.activity.finish();
    }
}
