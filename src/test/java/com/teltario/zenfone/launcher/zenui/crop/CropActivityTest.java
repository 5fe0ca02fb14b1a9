/*
 * Exercises the crop screen under Robolectric with native graphics, so bitmaps hold real pixels:
 * each test writes a PNG into the cache directory, starts CropActivity with its path in the
 * "bmp_path" extra and checks what the activity does with it. Saving finishes asynchronously, so
 * after clicking save the tests alternate real 20 ms sleeps with idling the main looper, at most
 * 100 rounds, until the activity is finishing. The three tests cover a saved crop, destroying the
 * screen while a save is running, and a path that cannot be read.
 */
package com.teltario.zenfone.launcher.zenui.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.crop.activity.CropActivity;
import com.teltario.zenfone.launcher.zenui.crop.utils.Crop_Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J25: the crop screen shows the picked picture in its frame and saves the cropped background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cropsThePictureToTheScreenShapeAndSavesIt() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        // A landscape 1200 x 800 picture in one colour, so any region the crop keeps has that
        // colour at its centre.
        Bitmap source = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(picture);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The which-background value 2 shows up in the saved file name custom_bg_2.png; the 90
        // degree rotation turns the landscape picture upright.
        Intent intent = new Intent(app, CropActivity.class).putExtra("jalmelio_which_custom_bg", 2)
                .putExtra("bmp_path", picture.getPath()).putExtra("bmp_rotation", 90);
        // visible() attaches and lays out the views, so the canvas has a size for the draw below.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().visible().get();
        Crop_Canvas canvas = (Crop_Canvas) crop.findViewById(R.id.myCanvas);
        // Turned upright by the EXIF rotation: 800 x 1200.
        assertEquals(800, canvas.getDrawable().getIntrinsicWidth());
        // The first draw places the frame.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        crop.findViewById(R.id.save).performClick();
        // Stops as soon as the activity is finishing; the result is only read afterwards.
        for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String saved = shadowOf(crop).getResultIntent().getStringExtra("bmp_path");
        Bitmap background = BitmapFactory.decodeFile(saved);
        // The frame has the screen's shape.
        float screen = (float) app.getResources().getDisplayMetrics().widthPixels / app.getResources().getDisplayMetrics().heightPixels;
        // The saved width to height ratio must be within 0.02 of the display's own ratio.
        assertEquals(screen, (float) background.getWidth() / background.getHeight(), 0.02f);
        assertEquals(0xff3366cc, background.getPixel(background.getWidth() / 2, background.getHeight() / 2));
        assertTrue(saved.endsWith("custom_bg_2.png"));
    }

    @Test
    public void leavingTheScreenWhileTheSaveRunsClosesItWithoutACrash() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Overwrites the same cache file with a blank 600 x 400 picture, given without rotation or
        // background number.
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(app, CropActivity.class).putExtra("bmp_path", picture.getPath());
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup().visible();
        CropActivity crop = controller.get();
        Crop_Canvas canvas = (Crop_Canvas) crop.findViewById(R.id.myCanvas);
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        crop.findViewById(R.id.save).performClick();
        // The dialog the save shows while it runs, kept to check it is gone after destruction.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Destroying mid-save must dismiss the dialog; the loop after it lets the save's remaining
        // work reach the looper, so a crash from it would fail this test.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        for (int i = 0; i < 100 && !crop.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPictureThatCantBeReadEndsTheScreen() {
        // No file exists at this path, so the picture cannot be decoded.
        Intent intent = new Intent(app, CropActivity.class).putExtra("bmp_path", "/nowhere.png");
        // Without visible(): the activity already finishes during setup and shows a toast.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(app.getString(R.string.crop_no_start_gallery), ShadowToast.getTextOfLatestToast());
    }
}
