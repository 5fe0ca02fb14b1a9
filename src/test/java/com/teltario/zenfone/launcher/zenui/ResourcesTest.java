package com.teltario.zenfone.launcher.zenui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/** The packaged resource table loads at run time with the ids the code was written with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void pinnedAndForeignNamedIdsResolveAsTheirCallersUseThem() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // a numeric literal of the code (DatabaseHelper) and the name the R file gave it
        assertEquals(R.string.pref_title_recently_used, 2131362063);
        assertNotNull(res.getString(2131362063));
        // the default workspace, read as xml through the hand-written R (DatabaseHelper)
        XmlPullParser parser = res.getXml(com.sdk.ikame8.R.string.app_name);
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("favorites", parser.getName());
        // foreign-named references read as the kind their callers use
        assertEquals(res.getString(R.string.whats_new_themes),
                res.getString(android.support.v7.appcompat.R.color.accent_material_dark));
        assertEquals(100, res.getInteger(android.support.v7.appcompat.R.id.normal));
        assertEquals(0, res.getColor(android.support.v7.appcompat.R.style.Base_TextAppearance_AppCompat_Medium_Inverse));
        assertNotNull(res.getLayout(com.google.android.gms.R.string.common_google_play_services_install_title));
    }
}
