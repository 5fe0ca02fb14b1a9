package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.ThemeFixtures.FILE_THEME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.jalmelio.launcher.manager.ThemeFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * J38: applying a downloaded theme from its local detail. The launcher restarts on the
 * "killsence" broadcast (its model ends the process); the plain Application here has no model,
 * so the broadcast is only recorded and the test run goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThemeApplyTest {

    public static boolean restartRequested(Application app) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.teltario.zenfone.launcher.zenui.killsence".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void applyingAThemeFileWritesItsIconsSettingsAndWallpaperAndRestartsTheLauncher() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ThemeFixtures.reset();
        ThemeFixtures.addThemeFile("Sample.mx");
        LocalThemesTest.openLocal();
        LocalDetail detail = LocalThemesTest.openDetail(FILE_THEME);

        detail.findViewById(2131165561).performClick();
        ThemeFixtures.waitFor(() -> restartRequested(app));

        File icons = new File(app.getFilesDir(), "theme/" + FILE_THEME + "/drawable-hdpi");
        assertTrue(new File(icons, "camera").exists());
        assertTrue(new File(icons, "jalmelio_mainmenu_icon_background").exists());
        SharedPreferences settings = app.getSharedPreferences("aplay_theme_settings", 0);
        assertEquals(FILE_THEME, settings.getString("theme_package", null));
        assertEquals(0xff336699, settings.getInt("jalmelio_color", 0));
        // the theme's own wallpaper drawable (48 x 64, portrait, so not cropped) became the wallpaper
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(48, wallpaper.getWidth());
        assertEquals(64, wallpaper.getHeight());
    }
}
