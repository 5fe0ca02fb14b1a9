/*
 * Renders the home screen once and records it, with no assertions of its own: it starts the server
 * from the server package, installs four launcher activities through LauncherTest.install, and
 * starts the activity through LauncherTest.start, which also checks that HOME resolves to
 * Launcher. It then prints the visible view tree to standard output and draws the decor view into
 * a bitmap saved as a PNG.
 */
package com.teltario.zenfone.launcher.zenui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * The start: the host (Robolectric) resolves the HOME intent through the manifest and runs the
 * Launcher, with the stand-in server up and a few sample apps installed. It prints the visible
 * views and writes the screen to target/launcher.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        LauncherTest.install("com.android.settings", "com.android.settings.Settings", "Settings");
        LauncherTest.install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        LauncherTest.install("com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
        LauncherTest.install("com.android.vending", "com.android.vending.AssetBrowserActivity", "Play Store");
        Launcher launcher = LauncherTest.start();
        View root = launcher.getWindow().getDecorView();
        print(root, "");
        // Sized to the decor view; a zero width or height would make createBitmap throw
        // IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // Filled before drawing so areas the views leave transparent show a solid color in the
        // PNG.
        canvas.drawColor(0xff3a5f7f);
        root.draw(canvas);
        // A relative path, resolved against the working directory; if target does not exist, the
        // stream constructor throws FileNotFoundException.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        StubServer.stop();
    }

    /**
     * Depth-first, indenting two spaces per level. A view that is not VISIBLE is skipped together
     * with its whole subtree, and left/top are relative to the parent.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " [" + v.getLeft() + "," + v.getTop() + " "
                + v.getWidth() + "x" + v.getHeight() + "]" + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
