package com.teltario.zenfone.launcher.zenui.theme;

import static com.jalmelio.launcher.manager.ThemeFixtures.FILE_THEME;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jalmelio.launcher.manager.ThemeFixtures;
import com.teltario.zenfone.launcher.zenui.LauncherTest;
import com.teltario.zenfone.launcher.zenui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * J29: the launcher's icons and colours after a theme is applied (theme icons by the app table
 * in assets/theme.xml, other apps composed with the theme's mask and background), and the plain
 * icons with no theme. Icons are composed on a Canvas, which only native graphics draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeIconsTest {
    private static final int BLUE = 0xff0000c8;
    private static final int GREEN = 0xff00c800;
    private Application app;
    private int plain;
    private ActivityInfo camera;
    private ActivityInfo notes;

    /** An app whose launcher icon is the launcher's own "logo" drawable (an opaque square). */
    private ActivityInfo installApp(String packageName, String activity) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = packageName;
        info.name = activity;
        info.icon = R.drawable.logo;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = info.applicationInfo;
        pkg.activities = new ActivityInfo[] {info};
        shadowOf(app.getPackageManager()).installPackage(pkg);
        ShadowPackageManager.resources.put(packageName, app.getResources());
        return info;
    }

    /** Applies the theme as ThemeApplyUtil does, then starts the launcher as its restart does. */
    private void apply(String packageName, String path) throws Exception {
        ThemeAssets.applyTheme(app, packageName, path);
        ThemeFixtures.restartProcess();
        LauncherTest.start();
    }

    static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ThemeFixtures.reset();
        plain = ((BitmapDrawable) app.getResources().getDrawable(R.drawable.logo)).getBitmap().getPixel(0, 0);
        camera = installApp("com.android.camera2", "com.android.camera.CameraLauncher");
        notes = installApp("org.example.notes", "org.example.notes.NotesActivity");
        // the launcher has run once before any theme, so launcher.db already exists
        LauncherTest.start();
    }

    @Test
    public void aThemeDrawsTheIconsButtonsAndColoursAndNoThemeGivesThePlainIcons() throws Exception {
        apply(FILE_THEME, ThemeFixtures.addThemeFile("Sample.mx").getPath());
        // the camera is listed in theme.xml under "camera": the theme's camera icon
        assertEquals(GREEN, middle(ThemeIcons.getIconBitmap(app, camera)));
        // an app the table does not list: its own icon cut by the mask over the theme's background
        Bitmap composed = ThemeIcons.getIconBitmap(app, notes);
        assertEquals(plain, middle(composed));
        assertEquals(BLUE, composed.getPixel(0, 0));
        assertEquals(0xffc8c800, middle(ThemeIcons.getFolderIcon(app)));
        assertEquals(0xffc800c8, middle(draw(ThemeIcons.getAllAppsButton(app).getCurrent())));
        assertEquals(0xff336699, ThemeIcons.getThemeIconSize(app));

        apply("none", "");
        assertEquals(plain, middle(ThemeIcons.getIconBitmap(app, camera)));
        assertEquals(plain, ThemeIcons.getIconBitmap(app, notes).getPixel(0, 0));
        assertEquals(0xffffffff, ThemeIcons.getThemeIconSize(app));
    }

    @Test
    public void perAppIconLookup() throws Exception {
        ActivityInfo dialer = installApp("com.android.dialer", "com.android.dialer.DialtactsActivity");
        apply(FILE_THEME, ThemeFixtures.addThemeFile("Sample.mx").getPath());
        // listed under "phone", but the theme has no such icon: composed like an unlisted app
        Bitmap phone = ThemeIcons.getIconBitmap(app, dialer);
        assertEquals(plain, middle(phone));
        assertEquals(BLUE, phone.getPixel(0, 0));

        // "nosense" turns theme icons off: the app's own icon, not even composed
        app.getSharedPreferences("nosense", 0).edit().putBoolean("BOOLEAN", true).commit();
        ThemeFixtures.restartProcess();
        LauncherTest.start();
        Bitmap own = ThemeIcons.getIconBitmap(app, camera);
        assertEquals(plain, own.getPixel(0, 0));
        assertEquals(plain, middle(own));
    }

    @Test
    public void aWideIconIsFittedIntoTheOpaquePartOfTheMask() {
        // a 40x20 icon, blue in its left quarter and red elsewhere
        Bitmap icon = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xffc80000);
        // a 48x48 mask, opaque only in its middle 24x24
        Bitmap mask = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                mask.setPixel(12 + x, 12 + y, 0xff000000);
                if (x < 10 && y < 20) {
                    icon.setPixel(x, y, BLUE);
                }
            }
        }
        Bitmap composed = IconComposer.composeIcon(icon, 48, 48, mask, null, null, false);
        // the whole icon is drawn into the mask's opaque square: its blue quarter shows there
        assertEquals(BLUE, composed.getPixel(14, 24));
        assertEquals(0xffc80000, composed.getPixel(30, 24));
        assertEquals(0, composed.getPixel(4, 24));
    }
}
