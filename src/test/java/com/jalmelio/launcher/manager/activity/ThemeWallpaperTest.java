/*
 * Walks from a theme's detail to its wallpaper screen. Clicking the cover records an intent for
 * ThemeWallpaper carrying the theme's name and a path, and the screen's action button downloads to
 * that path under StoragePaths.thWallpaperDir. Once the download ends the bar's ClipDrawable is at
 * level 10000, and a second click sets the wallpaper, which WallpaperShadow records in a static
 * field. The button's tag changes between the two clicks, and the test tells the two states apart
 * by it.
 */
package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.jalmelio.launcher.manager.WallpaperShadow;
import com.jalmelio.launcher.manager.StoreTestSupport;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StubServer;

/** J35: the wallpaper screen previews a theme's wallpaper, downloads it with progress, sets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = WallpaperShadow.class)
public class ThemeWallpaperTest {

    @Test
    public void coverOpensTheWallpaperWhichDownloadsAndIsSet() throws Exception {
        // Same preparation as ThemeDetailTest's setUp, which this class runs by hand since it does
        // not inherit it.
        StubServer.start();
        ThemeApplyUtil.setAppContext(RuntimeEnvironment.getApplication());
        StoreTestSupport.noThemes();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Theme_OnlineDetail detail = ThemeDetailTest.openDetail(ThemeDetailTest.hotTheme(0)).get();
        detail.findViewById(R.id.wallpaper_cover_image).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ThemeWallpaper.class.getName(), open.getComponent().getClassName());
        assertEquals("Ocean", open.getStringExtra("name"));

        final ThemeWallpaper screen = Robolectric.buildActivity(ThemeWallpaper.class, open).setup().get();
        final Button action = (Button) screen.findViewById(R.id.theme_wallpaper_set);
        // The tag, not the label, holds the button's state; this is its value before any click.
        assertEquals("\u4E0B\u8F7D", action.getTag());
        action.performClick();
        final File file = new File(open.getStringExtra("path"));
        // Waits until the file has data and the button is visible again.
        assertTrue(waitFor(() -> file.length() > 0 && action.getVisibility() == View.VISIBLE));
        assertTrue(file.getPath().startsWith(StoragePaths.thWallpaperDir));
        // the bar filled up to the downloaded share
        assertEquals(10000, ((ClipDrawable) screen.findViewById(R.id.downloadbg).getBackground()).getLevel());
        // The bar's level of 10000, the top of a ClipDrawable's range, shows it full; the tag has
        // now moved to its second value, so the next click sets the wallpaper.
        assertEquals("\u8BBE\u4E3A\u58C1\u7EB8", action.getTag());

        action.performClick();
        // Success is shown as a toast with the set-wallpaper string.
        assertEquals(screen.getString(com.teltario.zenfone.launcher.zenui.R.string.jalmelio_theme_set_wallpaper_success),
                ShadowToast.getTextOfLatestToast());
        // WallpaperShadow keeps what was set, so a non-null value means the wallpaper call was
        // made.
        assertNotNull(WallpaperShadow.wallpaper);
    }
}
