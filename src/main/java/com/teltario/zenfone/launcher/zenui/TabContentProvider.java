/*
 * Returns the one callbacks object, cast to View, as the content for every tab tag; that object
 * must be a View or the cast throws.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;
import android.widget.TabHost;

final class TabContentProvider implements TabHost.TabContentFactory {
    final AppsCustomizeTabHost host;
    private final AppsCallbacks content;

    TabContentProvider(AppsCustomizeTabHost tabhost, AppsCallbacks callback) {
        host = tabhost;
        content = callback;
    }

    @Override
    public final View createTabContent(String s) {
        return (View) content;
    }
}
