/*
 * Handles a tap on the clock by trying the parallel packageNames and classNames arrays in order
 * and starting the first installed activity.
 */
package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;

final class WeatherClickListener implements View.OnClickListener {
    final AiJalmeLioDigitalClockWeather weather;

    WeatherClickListener(AiJalmeLioDigitalClockWeather weather) {
        super();
        this.weather = weather;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        int index = 0;
        ActivityInfo info = null;
        while(index < this.weather.packageNames.length) {
            this.weather.packageName = this.weather.packageNames[index];
            // Each tried pair is also written into the widget's packageName and className. After
            // the loop they hold the last pair tried, whether it matched or not.
            this.weather.className = this.weather.classNames[index];
            try {
                ComponentName name = new ComponentName(this.weather.packageName, this.weather.className);
                info = this.weather.launcher.getPackageManager().getActivityInfo(name, 0);
                if(info != null) {
                    intent.setComponent(name);
                    break;
                }
            }
            catch(PackageManager.NameNotFoundException ignored) {

            }

            ++index;
        }

        // info is non-null only when the loop broke on a match. A missing component throws before
        // info is reassigned, and a null result does not end the loop. Empty arrays leave info
        // null, and nothing starts.
        if(info != null) {
            this.weather.launcher.startActivity(intent);
        }

    }
}
