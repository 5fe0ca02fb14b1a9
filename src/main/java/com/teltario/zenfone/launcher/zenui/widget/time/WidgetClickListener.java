package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * A tap on the clock of the clock and weather widget starts the first clock activity, in array
 * order, that the package manager can resolve.
 */
final class WidgetClickListener implements View.OnClickListener {
    final aJalmeLioClockWeatherWidgetView widget;

    WidgetClickListener(aJalmeLioClockWeatherWidgetView widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // An uninstalled pair throws NameNotFoundException and is skipped; the first resolved one
        // wins.
        for(int i = 0; i < this.widget.packageNames.length; ++i) {
            this.widget.packageName = this.widget.packageNames[i];
            this.widget.className = this.widget.classNames[i];
            try {
                ComponentName name = new ComponentName(this.widget.packageName, this.widget.className);
                if(this.widget.launcher.getPackageManager().getActivityInfo(name, 0) != null) {
                    intent.setComponent(name);
                    break;
                }
            }
            catch(PackageManager.NameNotFoundException ignored) {

            }
        }

        // no installed clock matched, so there is nothing to start
        if(intent.getComponent() != null) {
            this.widget.launcher.startActivity(intent);
        }
    }
}
