/*
 * Checks that the search preview widget picks up the saved search colour. The layout is inflated
 * twice. The first inflation runs with no colour saved and only checks that the background view
 * has a drawable. The second runs after red is written to shared preferences and checks the colour
 * filter on the search icon. The red case depends on the write landing before that second
 * inflation.
 */
package com.teltario.zenfone.launcher.zenui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.teltario.zenfone.launcher.zenui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search bar widget (type 21) takes the search colour the user saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchBarTest {

    @Test
    public void searchBarShowsInTheSavedColour() {
        Context context = RuntimeEnvironment.getApplication();
        SearchFramLayoutView plain = (SearchFramLayoutView) LayoutInflater.from(context)
                .inflate(R.layout.widget_search_preview, null);
        assertNotNull(plain.findViewById(R.id.main_body_search_background).getBackground());

        // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, so the value is in place
        // before the next inflate reads it.
        context.getSharedPreferences("jalmelio.launcher.main.menu.preferences", 0).edit()
                .putInt("search_selected_color", Color.RED).commit();
        SearchFramLayoutView red = (SearchFramLayoutView) LayoutInflater.from(context)
                .inflate(R.layout.widget_search_preview, null);
        // The assertion relies on PorterDuffColorFilter equality comparing colour and mode, so a
        // fresh red SRC_ATOP filter matches the one the view set.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) red.findViewById(R.id.main_body_search)).getColorFilter());
    }
}
