package com.teltario.zenfone.launcher.zenui.preference;

import android.os.AsyncTask;

/**
 * Loads the help page of SettingsHelpActivity: the address is taken off the main thread's start,
 * and the WebView loads it once the task posts back.
 */
final class HelpLoadTask extends AsyncTask
{
    final SettingsHelpActivity activity;

    HelpLoadTask(final SettingsHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(final Object... array) {
        return this.activity.helpUrl;
    }

    @Override
    protected final void onPostExecute(final Object o) {
        // A missing "help_url" extra leaves the page blank.
        if (o != null && !this.activity.isFinishing()) {
            this.activity.helpWebView.loadUrl((String) o);
        }
    }
}
