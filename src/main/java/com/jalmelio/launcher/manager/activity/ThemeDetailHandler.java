/*
 * Main-thread handler for the online theme detail screen that turns message codes from background
 * work into UI changes. Code 2 hides the apply layout and the title-bar spinner. Code 8496 shows
 * the online apply error toast, which ThemeApplyChecker sends when no local copy of the theme is
 * found, and 8497 shows the local apply failure toast. Other codes are ignored.
 */
package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ThemeDetailHandler extends Handler
{
    final Theme_OnlineDetail detail;
    
    private ThemeDetailHandler(final Theme_OnlineDetail detail) {
        super();
        this.detail = detail;
    }
    
    /**
     * The byte parameter is unused; it only gives other classes a non-private constructor.
     */
    ThemeDetailHandler(final Theme_OnlineDetail detail, final byte b) {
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
                if (this.detail.applyLayout != null) {
                    try {
                        this.detail.applyLayout.setVisibility(View.GONE);
                    }
                    catch (Exception ex) {}
                }
                this.detail.setProgressBarIndeterminateVisibility(false);
                break;
            }
            case 8496: {
                Toast.makeText(this.detail, this.detail.getString(R.string.t_market_jalmelio_online_apply_theme_error), 0).show();
                break;
            }
            case 8497: {
                Toast.makeText(this.detail, this.detail.getString(R.string.t_market_localtheme_applyfail), 2000).show();
                break;
            }
        }
    }
}
