/*
 * Create-button handler for the folder picker. It commits the typed name and restores the header's
 * display mode, then starts a FolderSaveThread to store the folder and its checked apps off the UI
 * thread. That thread later finishes the activity.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;

final class FolderCreateClickListener implements View.OnClickListener {
    final CreateFolderActivity activity;
    private final LauncherApplication application;

    FolderCreateClickListener(final CreateFolderActivity activity, final LauncherApplication application) {
        this.activity = activity;
        this.application = application;
    }

    public final void onClick(final View view) {
        this.activity.updateFolderName();
        this.activity.nameText.setVisibility(View.VISIBLE);
        this.activity.countText.setVisibility(View.VISIBLE);
        this.activity.nameEdit.setVisibility(View.GONE);
        this.activity.renameButton.setVisibility(View.VISIBLE);
        this.activity.doneButton.setVisibility(View.GONE);
        this.activity.exitEditMode();
        // The thread reads nameText for the folder title, so the name is committed and shown
        // before it starts.
        new FolderSaveThread(this, this.application).start();
        // Only the exit transition is set here; finish is called later by the runnable the save
        // thread posts to the UI thread.
        this.activity.overridePendingTransition(com.google.android.gms.R.color.common_google_signin_btn_text_light_default,
                com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled);
    }
}
