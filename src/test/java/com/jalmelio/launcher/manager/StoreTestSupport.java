package com.jalmelio.launcher.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.model.download.DownloadUnitManager;
import com.jalmelio.launcher.manager.theme.StoragePaths;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Waits for the store's background loads; starts each test without themes or downloads. */
public final class StoreTestSupport {

    private StoreTestSupport() {
    }

    /**
     * The themes and theme wallpapers folders and the process's theme and download lists outlive
     * a test: empty them.
     */
    public static void noThemes() {
        for (String path : new String[] {StoragePaths.themesDir, StoragePaths.thWallpaperDir}) {
            File dir = new File(path);
            dir.mkdirs();
            for (File f : dir.listFiles()) {
                f.delete();
            }
        }
        ForeignMainActivity.pendingItems = new java.util.ArrayList();
        DownloadUnitManager.instance = null;
        DownloadUnitManager.getInstance();
    }

    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
