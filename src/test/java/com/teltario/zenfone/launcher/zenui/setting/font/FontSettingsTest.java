/*
 * Exercises the label font size and colour screens, the gesture picker and the widget colour
 * screen, each checked through what it stores in LauncherPrefs or ThemeUtils. The size and colour
 * screens preview on topLabelView and save only on confirm. One test starts the full launcher and
 * checks that a desktop folder title and a drawer label both take the saved size and colour.
 * Gesture codes are checked through the static mapping from radio-button ids and through the value
 * stored after a click.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherTest;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J23: label font size and colour, the desktop-menu gesture and the widget colour screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontSettingsTest {

    /**
     * Read per test instance, since JUnit creates a new instance for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fontSizePreviewsAndSavesOnlyOnConfirm() {
        FontSizeSettingsActivity size = Robolectric.setupActivity(FontSizeSettingsActivity.class);
        // Idling runs posted work so the radio group shows the stored size before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing stored, the default button is checked; the stored default is 13 sp, as the
        // cancel check below shows.
        assertEquals(R.id.font_size_default, ((RadioGroup) size.findViewById(R.id.font_size_group)).getCheckedRadioButtonId());
        size.findViewById(R.id.font_size_large).performClick();
        // getTextSize is in pixels; dividing by scaledDensity gives sp, so the large size previews
        // at 15 sp.
        assertEquals(15f, size.topLabelView.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        size.findViewById(R.id.font_cancel).performClick();
        // Cancel leaves the stored size at its default of 13, even though the preview changed.
        assertEquals(13f, LauncherPrefs.getTextFontSize(app), 0f);
        size = Robolectric.setupActivity(FontSizeSettingsActivity.class);
        size.findViewById(R.id.font_size_small).performClick();
        size.findViewById(R.id.font_confirm).performClick();
        // Confirm saves small as 11 sp and closes the screen.
        assertEquals(11f, LauncherPrefs.getTextFontSize(app), 0f);
        assertTrue(size.isFinishing());
        // The preview shows this launcher's own icon over its label.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of getCompoundDrawables is the top drawable, so after idling an icon sits above
        // the label text.
        assertTrue(size.topLabelView.getCompoundDrawables()[1] != null);
    }

    @Test
    public void fontColourPreviewsThePickedColourAndSavesIt() {
        FontColorSettingsActivity colour = Robolectric.setupActivity(FontColorSettingsActivity.class);
        GridView grid = (GridView) colour.findViewById(R.id.gridViewColors);
        // The label colour palette offers 35 entries.
        assertEquals(35, grid.getAdapter().getCount());
        // A null view is passed; position and id 6 pick the seventh colour.
        grid.performItemClick(null, 6, 6);
        assertEquals(0xffeaa041, colour.topLabelView.getCurrentTextColor());
        colour.findViewById(R.id.font_confirm).performClick();
        // Confirm stores both the colour value and its grid position, 6.
        assertEquals(0xffeaa041, LauncherPrefs.getSelectionState(app, "selected_color"));
        assertEquals(6, LauncherPrefs.getSelectionState(app, "selected_position"));
    }

    @Test
    @Config(application = LauncherApplication.class)
    public void desktopAndDrawerLabelsTakeTheChosenSizeAndColour() {
        // An installed app gives the drawer a label to check.
        LauncherTest.install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        Launcher launcher = LauncherTest.start();
        // The settings screens are started after the launcher, so the running launcher has to pick
        // up the saved values.
        FontSizeSettingsActivity size = Robolectric.setupActivity(FontSizeSettingsActivity.class);
        size.findViewById(R.id.font_size_small).performClick();
        size.findViewById(R.id.font_confirm).performClick();
        FontColorSettingsActivity colour = Robolectric.setupActivity(FontColorSettingsActivity.class);
        ((GridView) colour.findViewById(R.id.gridViewColors)).performItemClick(null, 6, 6);
        colour.findViewById(R.id.font_confirm).performClick();
        // Back on the desktop: a desktop folder's label and a drawer app's label.
        TextView folder = launcher.getWorkspace().findViewById(R.id.folder_title);
        TextView app = launcher.findViewById(R.id.apps_customize_pane_content)
                .findViewById(android.support.v7.appcompat.R.dimen.abc_action_button_min_height_material);
        for (TextView label : new TextView[] {folder, app}) {
            // Both labels are checked in sp, as for the preview: 11 sp for small.
            assertEquals(11f, label.getTextSize() / label.getResources().getDisplayMetrics().scaledDensity, 0.01f);
            assertEquals(0xffeaa041, label.getCurrentTextColor());
        }
    }

    @Test
    public void gestureCodesFollowTheButtons() {
        // gestureFor maps the four radio ids to codes 0 to 3 in button order, and any other id,
        // such as the back button, to -1.
        assertEquals(0, GestureSettingsActivity.gestureFor(R.id.check_radiobtn_one));
        assertEquals(1, GestureSettingsActivity.gestureFor(R.id.check_radiobtn_two));
        assertEquals(2, GestureSettingsActivity.gestureFor(R.id.check_radiobtn_three));
        assertEquals(3, GestureSettingsActivity.gestureFor(R.id.check_radiobtn_four));
        assertEquals(-1, GestureSettingsActivity.gestureFor(R.id.gesture_back));
        GestureSettingsActivity gestures = Robolectric.setupActivity(GestureSettingsActivity.class);
        // The stored default, two fingers, is checked; picking five fingers stores 1 at once.
        assertEquals(R.id.check_radiobtn_three,
                ((RadioGroup) gestures.findViewById(R.id.gesture_radiogroup)).getCheckedRadioButtonId());
        gestures.findViewById(R.id.check_radiobtn_two).performClick();
        // Clicking stores the code at once with no confirm step; the second button stores 1.
        assertEquals(1, LauncherPrefs.getGestureSettings(app));
        // A tap on the panel keeps the screen, a tap beside it closes it.
        gestures.findViewById(R.id.jalmelio_gesture_settings_ll).performClick();
        assertFalse(gestures.isFinishing());
        gestures.findViewById(R.id.gesture_settings_root).performClick();
        assertTrue(gestures.isFinishing());
    }

    @Test
    public void widgetColourPreviewsOnTheWidgetAndSavesOrCancels() {
        // widgetViewType 21 is passed in and must come back unchanged in the result intent.
        Intent intent = new Intent(app, WidgetColorChangeActivity.class).putExtra("widgetViewType", 21);
        WidgetColorChangeActivity screen = Robolectric.buildActivity(WidgetColorChangeActivity.class, intent).setup().get();
        GridView grid = (GridView) screen.findViewById(0x7f0700a0);
        // This palette has 54 entries, more than the label colour screen's 35.
        assertEquals(54, grid.getAdapter().getCount());
        // Position 8 of this palette holds the same colour value as position 6 of the font
        // palette.
        grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
        // While previewing, ThemeUtils reports the picked colour under search_selected_color
        // before anything is saved.
        assertTrue(ThemeUtils.widgetColorPreviewing);
        assertEquals(0xffeaa041, ThemeUtils.getColor(app, "search_selected_color"));
        // Cancel drops the preview and saves nothing.
        screen.findViewById(0x7f070069).performClick();
        assertFalse(ThemeUtils.widgetColorPreviewing);
        // A position of -1 shows that cancel stored nothing.
        assertEquals(-1, LauncherPrefs.getSelectionState(app, "search_selected_position"));
        // Cancel still reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A new screen with the same intent repeats the pick, this time confirmed.
        screen = Robolectric.buildActivity(WidgetColorChangeActivity.class, intent).setup().get();
        grid = (GridView) screen.findViewById(0x7f0700a0);
        grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
        screen.findViewById(0x7f070068).performClick();
        assertEquals(0xffeaa041, LauncherPrefs.getSelectionState(app, "search_selected_color"));
        assertEquals(8, LauncherPrefs.getSelectionState(app, "search_selected_position"));
        // Confirm stores colour and position 8, and echoes widgetViewType 21 back in the result.
        assertEquals(21, shadowOf(screen).getResultIntent().getIntExtra("widgetViewType", 0));
    }
}
