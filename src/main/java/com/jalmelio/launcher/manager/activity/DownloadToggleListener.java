package com.jalmelio.launcher.manager.activity;

import android.view.View;

import com.jalmelio.launcher.manager.model.download.DownloadState;

/**
 * Pauses or resumes the download of the shown theme.
 */
final class DownloadToggleListener implements View.OnClickListener
{
    final Theme_OnlineDetail detail;
    
    DownloadToggleListener(final Theme_OnlineDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            default: {
                break;
            }
            case R.id.control:
            case R.id.control_wrapper: {
                // Downloading pauses; Pause or Err goes on from the bytes already saved. Any other
                // state only refreshes the view. With no unit nothing happens at all.
                if (this.detail.downloadUnit != null) {
                    if (this.detail.downloadUnit.getState() == DownloadState.Downloading) {
                        this.detail.downloadUnit.pause();
                    }
                    else if (this.detail.downloadUnit.getState() == DownloadState.Pause || this.detail.downloadUnit.getState() == DownloadState.Err) {
                        this.detail.downloadUnit.retry();
                    }
                    this.detail.refreshDownloadState();
                    return;
                }
                break;
            }
        }
    }
}
