/*
 * Drives the ForeignDigMore topic screen under Robolectric. It opens the screen with a topic list
 * URL and the title Nature, then waits until three themes have loaded. A click on a footer view
 * starts DigDialog for a result, and the test picks the dialog's second category. That result is
 * passed back through onActivityResult, and the test checks that both the list and the title
 * switch to the picked category. StubServer is started once for the class so the list requests get
 * answers.
 */
package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import server.StubServer;

/** J32: a topic opens its theme list, and the category picker switches the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopicListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void topicListsItsThemesAndThePickerSwitchesTopic() throws Exception {
        Intent open = new Intent()
                .putExtra("data", "http://cm.launcher.example/json.php?do=Api.Theme.List&topic=7")
                .putExtra("title", "Nature");
        final ForeignDigMore more = Robolectric.buildActivity(ForeignDigMore.class, open).setup()
                .windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Three items are expected from the topic 7 answer. The first author, Forest, is what
        // tells which topic's list is loaded.
        assertTrue(waitFor(() -> more.allItems.size() == 3));
        assertEquals("Nature", ((TextView) more.findViewById(2131165482)).getText().toString());
        assertEquals("Forest", ((T_ThemeItemInfo) more.allItems.get(0)).getAuthor());

        // the footer opens the picker with both categories
        more.findViewById(2131165614).performClick();
        // The click must start DigDialog with startActivityForResult, because the request code
        // read here is handed back to onActivityResult below.
        ShadowActivity.IntentForResult picker = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(DigDialog.class.getName(), picker.intent.getComponent().getClassName());
        DigDialog dialog = Robolectric.buildActivity(DigDialog.class, picker.intent).setup().get();
        ListView categories = (ListView) dialog.findViewById(R.id.t_dig_dialog);
        assertEquals(2, categories.getAdapter().getCount());
        // Position 1 is the second of the two categories. The dialog is expected to finish with
        // result code 1 and an intent whose title is Dark.
        categories.performItemClick(null, 1, 1);
        assertTrue(dialog.isFinishing());
        assertEquals(1, shadowOf(dialog).getResultCode());
        Intent picked = shadowOf(dialog).getResultIntent();
        assertEquals("Dark", picked.getStringExtra("title"));

        // The dialog was built on its own, so its result is passed to ForeignDigMore directly,
        // with the same request code and result code 1.
        more.onActivityResult(picker.requestCode, 1, picked);
        // A size of 3 alone would also hold for the old list. The first author Night is what shows
        // the reload came from the picked category.
        assertTrue(waitFor(() -> more.allItems.size() == 3
                && "Night".equals(((T_ThemeItemInfo) more.allItems.get(0)).getAuthor())));
        assertEquals("Dark", ((TextView) more.findViewById(2131165482)).getText().toString());
    }
}
