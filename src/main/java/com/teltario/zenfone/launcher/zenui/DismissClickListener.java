/*
 * Click handler that clears the folder's name-focus flag and dismisses the static dialog shared
 * through Folder.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Folder folder;

    DismissClickListener(Folder f) {
        folder = f;
    }

    @Override
    public final void onClick(View view) {
        folder.nameFocused = false;
        Folder.dialog.dismiss();
    }
}
