/*
 * Robolectric tests for the one-key wallpaper activity. Opened with the create-shortcut action, it
 * must be offered to the picker and return a named shortcut whose inner intent, when launched,
 * sets pictures from the wallpaper folder one per launch. With storage unmounted, it must only
 * toast and finish. The Wallpapers shadow keeps each decoded bitmap in a static field that
 * tapAndReadWallpaper returns, so reads depend on the order of taps. picture writes real PNG files
 * whose size tells them apart and whose modification time orders them.
 */
package com.teltario.zenfone.launcher.zenui.one_key_change_wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v7.appcompat.R;

import com.jalmelio.launcher.manager.theme.StoragePaths;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-key wallpaper shortcut (J26). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = OneKeyWallpaperTest.Wallpapers.class)
public class OneKeyWallpaperTest {

    /**
     * Robolectric's own WallpaperManager shadow names a class of a later SDK than the one this
     * build runs (android/app/wallpaper/WallpaperDescription), so WallpaperManager can't load with
     * it; this one keeps the picture the launcher sets.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static, so it is shared by all tests and survives between taps; it holds the last bitmap
         * handed to setStream and is null before the first one.
         */
        static Bitmap current;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            // Decoding the stream keeps a real bitmap, so the test can check its width to tell
            // which file was set.
            current = BitmapFactory.decodeStream(data);
            return 1;
        }

        /**
         * Empty so the call does nothing under the test runner.
         */
        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
        }
    }

    @Test
    public void theShortcutIsOfferedAndEachTapSetsTheNextWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent pick = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        // The activity is found only if it is declared for ACTION_CREATE_SHORTCUT.
        assertTrue(app.getPackageManager().queryIntentActivities(pick, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(ActivityMarket_One_Change_Wallpaper.class.getName())));
        // Created with the pick intent, the activity sets its result during create, so no further
        // lifecycle steps are needed before reading it.
        Activity picker = Robolectric.buildActivity(ActivityMarket_One_Change_Wallpaper.class, pick).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent shortcut = shadowOf(picker).getResultIntent();
        assertEquals(app.getString(R.string.cycle_shortcut), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // This inner intent is what a home screen would launch on each tap, and each call of
        // tapAndReadWallpaper launches it once.
        Intent tap = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        // two pictures on the card; the list puts the newest last
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture("older.png", 40, 20, 1000000L);
        picture("newer.png", 20, 40, 2000000L);
        // The first tap sets the 40 wide older picture and the second the 20 wide newer one; the
        // distinct widths name the file that was set.
        assertEquals(40, tapAndReadWallpaper(tap).getWidth());
        assertEquals(20, tapAndReadWallpaper(tap).getWidth());
    }

    @Test
    public void withNoCardATapOnlyToasts() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity activity = Robolectric.buildActivity(ActivityMarket_One_Change_Wallpaper.class).create().get();
        assertEquals(activity.getString(R.string.sdcard_not_mounted_message), ShadowToast.getTextOfLatestToast());
        // Half a second of main looper time lets any delayed finish run before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    private static Bitmap tapAndReadWallpaper(Intent tap) {
        Activity activity = Robolectric.buildActivity(ActivityMarket_One_Change_Wallpaper.class, tap).create().get();
        // The looper is advanced so the wallpaper set and the finish both happen before the static
        // bitmap is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
        return Wallpapers.current;
    }

    private static void picture(String name, int width, int height, long modified) throws Exception {
        File file = new File(StoragePaths.wallpaperDir, name);
        file.getParentFile().mkdirs();
        // A blank RGB image is enough, because only its width and height are checked.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        // The modification times, 1000000 and 2000000 ms, decide which file counts as older.
        file.setLastModified(modified);
    }
}
