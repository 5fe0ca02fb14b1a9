/*
 * Handles a tap by trying the parallel fallbackPackages and fallbackClasses arrays in order and
 * starting the first activity the package manager reports as installed.
 */
package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

final class LaunchClickListener implements View.OnClickListener {
    final AiJalmeLioDigitalClockWeather weather;

    LaunchClickListener(AiJalmeLioDigitalClockWeather weather) {
        super();
        this.weather = weather;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        for(int i = 0; i < this.weather.fallbackPackages.length; ++i) {
            this.weather.fallbackPackage = this.weather.fallbackPackages[i];
            this.weather.fallbackClass = this.weather.fallbackClasses[i];
            try {
                ComponentName name = new ComponentName(this.weather.fallbackPackage, this.weather.fallbackClass);
                // getActivityInfo throws NameNotFoundException for a missing component, which
                // moves the loop on to the next pair. The launcher must already be set through
                // setLauncher.
                if(this.weather.launcher.getPackageManager().getActivityInfo(name, 0) != null) {
                    intent.setComponent(name);
                    break;
                }
            }
            catch(PackageManager.NameNotFoundException ignored) {
                
            }

        }

        // no installed activity matched, so there is nothing to start
        if(intent.getComponent() != null) {
            this.weather.launcher.startActivity(intent);
        }
    }
}
