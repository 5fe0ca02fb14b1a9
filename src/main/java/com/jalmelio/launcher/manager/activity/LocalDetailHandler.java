/*
 * Main-thread handler for the local theme detail screen. Message 2 hides the loading layout and
 * the title-bar progress spinner; every other code is ignored.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class LocalDetailHandler extends Handler
{
    final LocalDetail detail;
    
    private LocalDetailHandler(final LocalDetail detail) {
        super();
        this.detail = detail;
    }
    
    /**
     * The byte argument is not used; it only gives other classes a constructor to call, since the
     * one-argument constructor is private.
     */
    LocalDetailHandler(final LocalDetail detail, final byte b) {
        this(detail);
    }
    
    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default: {
                break;
            }
            case 2: {
                if (this.detail.loadingLayout != null) {
                    try {
                        this.detail.loadingLayout.setVisibility(View.GONE);
                    }
                    catch (Exception ex) {}
                }
                this.detail.setProgressBarIndeterminateVisibility(false);
                break;
            }
        }
    }
}
