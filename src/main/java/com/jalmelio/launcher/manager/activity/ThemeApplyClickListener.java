/*
 * Connectivity is checked afresh on each click. With a network connection, a click opens page 2
 * through DensityUtils.startPage; without one it shows a no-network toast and stays on the detail
 * screen.
 */
package com.jalmelio.launcher.manager.activity;

import android.view.View;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.main.util.DensityUtils;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

final class ThemeApplyClickListener implements View.OnClickListener
{
    final Theme_OnlineDetail detail;
    
    ThemeApplyClickListener(final Theme_OnlineDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public final void onClick(final View view) {
        if (ThemeApplyUtil.isNetworkAvailable(this.detail)) {
            DensityUtils.startPage(this.detail, 2);
        }
        else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.detail, this.detail.getString(R.string.l_check_download_no_network), 0).show();
        }
    }
}
