package com.teltario.zenfone.launcher.zenui.preference;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the help page inside the help screen's WebView instead of a browser.
 */
final class HelpWebViewClient extends WebViewClient
{
    final SettingsHelpActivity activity;

    private HelpWebViewClient(final SettingsHelpActivity activity) {
        this.activity = activity;
    }

    HelpWebViewClient(final SettingsHelpActivity activity, final byte b) {
        this(activity);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
}
