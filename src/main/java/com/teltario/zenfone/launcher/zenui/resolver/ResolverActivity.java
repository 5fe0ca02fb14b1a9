package com.teltario.zenfone.launcher.zenui.resolver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.teltario.zenfone.launcher.zenui.R;

/**
 * The home chooser (API 16 and up): a grid of the HOME apps, where a tap picks one and the
 * Always / Just once buttons start it. ResolverUtils.launchResolver opens it, and the hint
 * overlay of WindowManagerUtil points from this launcher's row to the Always button.
 */
public class ResolverActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    PackageManager mPm;
    /** The chooser offers Always, so the adapter asks for the resolved filters too. */
    boolean mAlwaysUseOption;
    /** Set by the adapter when two rows share a label; the rows then show subtitles. */
    boolean mShowExtended;
    int mIconSize;
    /** The row of this launcher, as the adapter last bound it; -1 before. */
    int cmlauncherPosition = -1;
    ResolverAdapter mAdapter;
    Button mAlwaysButton;
    private Button mOnceButton;
    private GridView mGrid;
    private int mIconDpi;
    /** The HOME query the rows come from; its action and categories make the preferred filter. */
    private Intent mIntent;
    private final ResolverPackageMonitor mPackageMonitor = new ResolverPackageMonitor(this);
    private boolean mRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPm = getPackageManager();
        mAlwaysUseOption = true;
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        mIconSize = am.getLauncherLargeIconSize();
        mIconDpi = am.getLauncherLargeIconDensity();
        // The chooser was started by its own component; the rows answer the same intent without it.
        mIntent = new Intent(getIntent());
        mIntent.setComponent(null);

        setContentView(R.layout.resolver_activity);
        mGrid = (GridView) findViewById(R.id.resolver_grid);
        mAlwaysButton = (Button) findViewById(R.id.resolver_button_always);
        mOnceButton = (Button) findViewById(R.id.resolver_button_once);
        mAdapter = new ResolverAdapter(this, this, mIntent, null, null, Process.myUid());
        if (mAdapter.getCount() == 0) {
            finish();
            return;
        }
        mGrid.setAdapter(mAdapter);
        mGrid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGrid.setOnItemClickListener(this);
        mGrid.setOnItemLongClickListener(new ItemLongClickListener(this));
        mAlwaysButton.setOnClickListener(this);
        mOnceButton.setOnClickListener(this);
        // The monitor is the platform's own class; a platform that refuses it (as the test host
        // does) leaves the rows as they were built.
        try {
            mPackageMonitor.register(this, getMainLooper(), false);
            mRegistered = true;
        } catch (RuntimeException e) {
            mRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRegistered) {
            mPackageMonitor.unregister();
            mRegistered = false;
        }
    }

    /** A tap picks the row; the buttons then start it. */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        mGrid.setItemChecked(position, true);
        mAlwaysButton.setEnabled(true);
        mOnceButton.setEnabled(true);
    }

    /** Always also makes the picked app the preferred home; both start it and close the chooser. */
    public void onClick(View v) {
        int position = mGrid.getCheckedItemPosition();
        if (position == AdapterView.INVALID_POSITION) {
            return;
        }
        Intent intent = mAdapter.getIntentAt(position);
        if (v == mAlwaysButton) {
            ResolverUtils.setPreferred(this, mIntent, mAdapter.sourceList, intent.getComponent());
        }
        startActivity(intent);
        finish();
    }

    /** The icon at the launcher icon density, from the row's own package when it names one. */
    Drawable loadIconForResolveInfo(ResolveInfo ri) {
        int iconRes = ri.getIconResource();
        if (iconRes != 0) {
            String pkg = ri.resolvePackageName != null ? ri.resolvePackageName : ri.activityInfo.packageName;
            try {
                return mPm.getResourcesForApplication(pkg).getDrawableForDensity(iconRes, mIconDpi);
            } catch (Exception e) {
                // falls back to the package manager's icon below
            }
        }
        return ri.loadIcon(mPm);
    }

    /** The system's details page of the row's app (long press). */
    void showAppDetails(ResolveInfo ri) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", ri.activityInfo.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        startActivity(intent);
    }
}
