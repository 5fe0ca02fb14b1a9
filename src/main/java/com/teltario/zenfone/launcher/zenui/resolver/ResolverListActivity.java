package com.teltario.zenfone.launcher.zenui.resolver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.teltario.zenfone.launcher.zenui.R;

import java.util.ArrayList;

/**
 * The home chooser before API 16: a list of the HOME apps under a "use by default" check box; a
 * tap starts the app (made the preferred home when the box is ticked). The hint overlay points from
 * this launcher's row to the check box.
 */
public class ResolverListActivity extends Activity implements AdapterView.OnItemClickListener {

    PackageManager mPm;
    CheckBox mAlwaysCheck;
    /** The row of this launcher, as the adapter last bound it; -1 before. */
    int cmlauncherPosition = -1;
    private ResolverListAdapter mAdapter;
    /** The HOME query the rows come from; its action and categories make the preferred filter. */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPm = getPackageManager();
        mIntent = new Intent(getIntent());
        mIntent.setComponent(null);

        setContentView(R.layout.resolver_list_activity);
        // Found before the adapter is made: the adapter asks for the resolved filters only when the
        // check box exists.
        mAlwaysCheck = (CheckBox) findViewById(R.id.resolver_always_check);
        mAdapter = new ResolverListAdapter(this, mIntent, null, null);
        if (mAdapter.getCount() == 0) {
            finish();
            return;
        }
        ListView list = (ListView) findViewById(R.id.resolver_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    /** Starts the tapped app and closes the chooser. */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = mAdapter.getIntentForPosition(position);
        if (mAlwaysCheck.isChecked()) {
            ArrayList choices = new ArrayList();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                choices.add(mAdapter.getResolveInfo(i));
            }
            ResolverUtils.setPreferred(this, mIntent, choices, intent.getComponent());
        }
        startActivity(intent);
        finish();
    }
}
