package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import com.teltario.zenfone.launcher.zenui.letter.sort.view.SideBar;
import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;

import java.util.ArrayList;

/**
 * The all-apps drawer pane (layout apps_customize_pane). Its one tab shows the drawer in the
 * style the drawer-style setting picks: style 0 is the letter list with its side bar
 * (AllAppsListView), any other the paged grid (AppsCustomizePagedView) with its page dots. The
 * view of the other style stays gone.
 */
public class AppsCustomizeTabHost extends TabHost {
    static final String APPS_TAB_TAG = "APPS";
    private AppsCallbacks mContent;

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
        AppsCustomizePagedView pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        AllAppsListView listView = (AllAppsListView) findViewById(R.id.all_apps_list);
        SideBar sideBar = (SideBar) findViewById(R.id.all_apps_sidebar);
        boolean listStyle = LauncherPrefs.getDrawerStyle(getContext()) == 0;
        if (listStyle) {
            listView.setSideBar(sideBar);
            // No letters until the apps are loaded: the list may scroll (and tell the bar) before.
            sideBar.bindList(listView, new ArrayList());
            mContent = listView;
        } else {
            mContent = pagedView;
        }
        pagedView.setVisibility(listStyle ? View.GONE : View.VISIBLE);
        findViewById(R.id.apps_customize_indicator).setVisibility(listStyle ? View.GONE : View.INVISIBLE);
        listView.setVisibility(listStyle ? View.VISIBLE : View.GONE);
        sideBar.setVisibility(listStyle ? View.VISIBLE : View.GONE);
        addTab(newTabSpec(APPS_TAB_TAG).setIndicator("").setContent(new TabContentProvider(this, mContent)));
    }

    /** The drawer's content in the chosen style. */
    public AppsCallbacks getContent() {
        return mContent;
    }

    /** The page dots of the paged style. */
    public PreviewPager getIndicator() {
        return (PreviewPager) findViewById(R.id.apps_customize_indicator);
    }
}
