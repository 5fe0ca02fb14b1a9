package com.jalmelio.launcher.manager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.activity.Local;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The device side of the theme tests: mounted storage, a downloaded theme file in the themes
 * folder and an installed theme package, both built by aapt from src/test/theme (see pom.xml).
 */
public final class ThemeFixtures {
    public static final String FILE_THEME = "aimoxiu.theme.sample";
    public static final String INSTALLED_THEME = "aimoxiu.theme.installed";

    /** A fresh start: storage mounted, no theme files, and the statics of a new process. */
    public static void reset() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String dir : new String[] {StoragePaths.themesDir, StoragePaths.thWallpaperDir}) {
            File[] old = new File(dir).listFiles();
            if (old != null) {
                for (File f : old) {
                    f.delete();
                }
            }
            new File(dir).mkdirs();
        }
        restartProcess();
    }

    /**
     * Applying a theme restarts the launcher's process; the test JVM keeps class statics, so the
     * caches of the theme classes are cleared here as that restart clears them.
     */
    public static void restartProcess() throws Exception {
        ForeignMainActivity.pendingItems = new ArrayList();
        Local.themeAdapter = null;
        ThemeApplyUtil.appContext = null;
        String theme = "com.teltario.zenfone.launcher.zenui.theme.";
        setStatic(theme + "ThemeManager", "themeName", null);
        setStatic(theme + "ThemeManager", "drawableLevel", null);
        setStatic(theme + "ThemeManager", "jalmelioColor", 0);
        setStatic(theme + "ThemeIcons", "allAppsButton", null);
        setStatic(theme + "ThemeIcons", "packageNames", new ArrayList());
        setStatic(theme + "ThemeIcons", "classNames", new ArrayList());
        setStatic(theme + "ThemeIcons", "keys", new ArrayList());
        setStatic(theme + "ThemeIcons", "bitmapCache", new java.util.HashMap());
        setStatic(theme + "IconComposer", "maskBounds", null);
        setStatic("com.jalmelio.launcher.manager.activity.LocalDetail", "currentItem", null);
    }

    /** A downloaded theme file, as the store leaves it in the themes folder. */
    public static File addThemeFile(String fileName) throws Exception {
        File file = new File(StoragePaths.themesDir + fileName);
        Files.copy(new File("target/sample_theme.mx").toPath(), file.toPath());
        return file;
    }

    /** The installed theme package, with its label and the resources of its APK. */
    public static void installThemePackage(Context context) throws Exception {
        String apk = new File("target/installed_theme.apk").getAbsolutePath();
        PackageInfo info = new PackageInfo();
        info.packageName = INSTALLED_THEME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = INSTALLED_THEME;
        info.applicationInfo.sourceDir = apk;
        info.applicationInfo.nonLocalizedLabel = "Installed theme";
        shadowOf(context.getPackageManager()).installPackage(info);
        ShadowPackageManager.resources.put(INSTALLED_THEME, resourcesOf(context, apk));
    }

    /** The resources of an APK file, as the platform builds them for an installed package. */
    public static Resources resourcesOf(Context context, String apk) throws Exception {
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk);
        return new Resources(assets, context.getResources().getDisplayMetrics(),
                context.getResources().getConfiguration());
    }

    /** Runs the main looper until the condition holds: the app does its scans on threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    private static void setStatic(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
