/*
 * Cancel handler for the folder-creation screen: it finishes without saving and uses the same exit
 * transition as the create path.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderFinishClickListener implements View.OnClickListener {
    final CreateFolderActivity activity;

    FolderFinishClickListener(final CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
        // Called right after finish, which is the point where Android applies the override to the
        // closing activity.
        this.activity.overridePendingTransition(com.google.android.gms.R.color.common_google_signin_btn_text_light_default,
                com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled);
    }
}
