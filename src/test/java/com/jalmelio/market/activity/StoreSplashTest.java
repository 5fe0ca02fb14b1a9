/*
 * Tests the ActivityMarket_main splash screen. Online, it fetches the store config, saves the list
 * addresses in preferences and moves on to ForeignMainActivity; offline, it opens Local instead.
 * Another test checks that the splash picture, fetched again, overwrites a smaller copy in the
 * ImageCache disk cache. StubServer answers the requests and is started once for the class.
 */
package com.jalmelio.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Display;

import com.jalmelio.Imageloader.ImageCache;
import com.jalmelio.Imageloader.ImageCacheParams;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.activity.Local;
import com.jalmelio.launcher.manager.download.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.StubServer;

/** J30: the store's splash leads to the store home, or offline to the local themes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreSplashTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void splashFetchesTheStoreConfigAndOpensTheStoreHome() throws Exception {
        // Giving window focus is what sets off the splash's work, as the picture test shows by
        // caching first and focusing after.
        ActivityMarket_main splash = Robolectric.buildActivity(ActivityMarket_main.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        // the once-a-day config request saves the three list addresses
        Context context = RuntimeEnvironment.getApplication();
        // The config arrives on another thread, so newsurl is polled while it is empty: every 100
        // ms for at most 50 tries, about 5 s.
        for (int i = 0; i < 50 && "".equals(PreferenceUtils.getStringPreference("newsurl", context)); i++) {
            Thread.sleep(100);
        }
        assertEquals("http://api.example/json.php?do=Api.Theme.List&order=dateline&type=new",
                PreferenceUtils.getStringPreference("newsurl", context));
        // Advances the main looper by 4 s so any delayed start of the next screen posted by the
        // splash runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ForeignMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The width of the splash picture that the disk cache holds for the key, 0 if none. */
    private static int widthOnDisk(Context context, String key) {
        // A fresh ImageCache with default params reads the disk cache that the splash is expected
        // to write to.
        Bitmap bitmap = new ImageCache(context, new ImageCacheParams()).getBitmap(key);
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Test
    public void theSplashPictureFetchedAgainReplacesTheOneOnDisk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // loadimage holds the picture's base URL, and the cache key adds the display width and
        // height to it.
        PreferenceUtils.setStringPreference("loadimage", "http://api.example/store/splash", context);
        ActivityController<ActivityMarket_main> controller = Robolectric.buildActivity(ActivityMarket_main.class).setup();
        Display display = controller.get().getWindowManager().getDefaultDisplay();
        // The key must match the one the splash builds, or the old picture would not be replaced.
        String key = "http://api.example/store/splash/" + display.getWidth() + "/" + display.getHeight();
        // the picture an earlier start kept
        new ImageCache(context, new ImageCacheParams()).addBitmapToCache(key,
                new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Focus comes only after the 1x1 bitmap is cached, so the fetch starts with the old
        // picture already on disk.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // the disk is read once the thread that fetches the config and the picture has ended
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof JsonLoadThread) {
                thread.join();
            }
        }
        // A width above 1 shows that the fetched picture replaced the 1-pixel one.
        assertTrue(widthOnDisk(context, key) > 1);
    }

    @Test
    public void withoutNetworkTheSplashOpensTheLocalThemes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the splash sees that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityMarket_main splash = Robolectric.buildActivity(ActivityMarket_main.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Local.class.getName(), next.getComponent().getClassName());
        assertEquals(4098, next.getIntExtra("from", 0));
    }
}
