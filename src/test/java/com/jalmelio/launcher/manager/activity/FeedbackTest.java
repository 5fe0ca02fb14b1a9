/*
 * Drives the survey entry from the store home: a click on the home screen records an intent for
 * FeedbackActivity, and the activity built from it must load the survey address in its web view on
 * the main thread while pd is showing. The JavaScript object it registers under "Feedback" then
 * raises toasts and closes the activity. LoadThreadShadow replaces loadUrl for every web view in
 * the run and records the calling thread in a static field before delegating. The test reads that
 * field once the page has loaded, and fetches the loaded page itself from the started server.
 */
package com.jalmelio.launcher.manager.activity;

import static com.jalmelio.launcher.manager.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.StubServer;

/** J39: the store's survey opens in its web view behind the loading dialog; its bridge acts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = FeedbackTest.LoadThreadShadow.class)
public class FeedbackTest {

    /** Notes the thread that loads a page: a web view takes its calls on the UI thread alone. */
    @Implements(WebView.class)
    public static class LoadThreadShadow extends ShadowWebView {
        /**
         * Static so the test, which holds only the activity, can read it after the load; it keeps
         * the thread of the latest loadUrl call, and nothing in this class resets it.
         */
        static Thread loadThread;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Recorded before delegating, so the thread is kept even if the superclass call
            // throws.
            loadThread = Thread.currentThread();
            // Delegating keeps ShadowWebView's own bookkeeping, which getLastLoadedUrl reads
            // later.
            super.loadUrl(url);
        }
    }

    @Test
    public void surveyPageLoadsAndItsBridgeToastsAndCloses() throws Exception {
        StubServer.start();
        ForeignMainActivity home = Robolectric.buildActivity(ForeignMainActivity.class).setup()
                .windowFocusChanged(true).get();
        // Runs 200 ms of simulated main-looper time so posted start-up work has finished before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        home.findViewById(2131165516).performClick();
        // Under Robolectric the click only records the intent, so the feedback activity is built
        // from it by hand on the next lines.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), open.getComponent().getClassName());

        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        final ShadowWebView web = shadowOf((WebView) feedback.findViewById(R.id.webview));
        // Both conditions must hold at the same poll, so a load issued only after pd stops showing
        // fails the wait.
        assertTrue(waitFor(() -> web.getLastLoadedUrl() != null && feedback.pd.isShowing()));
        // A load made from any thread but the main looper's would leave a different Thread here.
        assertEquals(Looper.getMainLooper().getThread(), LoadThreadShadow.loadThread);
        String url = web.getLastLoadedUrl();
        assertTrue(url.startsWith("http://survey.example/misc/?do=Survey.Main&model="));
        // the stand-in's page calls the bridge by the name the activity registers
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Feedback.survey()"));
        }

        // Looks the object up by the name the page calls; the cast fails unless the registered
        // object is a WebAppInterface.
        WebAppInterface bridge = (WebAppInterface) web.getJavascriptInterface("Feedback");
        // Called on the test thread rather than from JavaScript, so the toast text is the argument
        // passed through unchanged.
        bridge.showmessagefail("Please write an answer first.");
        assertEquals("Please write an answer first.", ShadowToast.getTextOfLatestToast());
        // survey() shows the survey_tip string as a toast and finishes the activity; isFinishing
        // is true once finish has been requested, before any destruction.
        bridge.survey();
        assertEquals(feedback.getString(R.string.survey_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
