/*
 * Lets the user tick apps in a letter-sorted grid, up to the limit passed in the "SurplusSpace"
 * extra, and hands the chosen item keys back to the caller. initData reads the limit, finds the
 * views and starts sorting through init with tag "batchadd", passing this activity as the
 * listener. onItemsSorted then shows the list with a LetterGridAdapter. Cell clicks reach onClick
 * as gridapp_cell and go to onItemClick, which toggles keys in selectedApps while below the limit
 * and only deselects at it. Confirm packs the list as "AppInfo" with ActionTag -1 under result
 * code 25.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.adapter.LetterGridAdapter;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortSideBar;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortTextView;

import java.util.ArrayList;
import java.util.List;

public class LetterSortBatchActivity extends LetterSortParentActivity implements
		View.OnClickListener, SortResultListener {
	private Button confirmButton;
	private Button cancelButton;
	private ListView listView;
	private LetterSortSideBar sideBar;
	private TextView emptyView;
	private TextView countView;

	/**
	 * Item keys of ticked cells, taken from LetterSortTextView.getItemKey. It is created as an
	 * ArrayList, which is what lets onClick cast it for putSerializable.
	 */
	private List selectedApps = new ArrayList();
	/**
	 * Selection limit from the "SurplusSpace" extra. A missing extra gives 0, and then no app can
	 * be selected.
	 */
	private int surplusSpace = 0;

	private LetterGridAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtn:
			ArrayList<Object> apps = (ArrayList<Object>) selectedApps;
			Intent intent = getIntent();
			// Reuses the caller's EXTRA_INTENT when it is an Intent. Otherwise a fresh ACTION_MAIN
			// intent in CATEGORY_DEFAULT carries the result.
			Parcelable extraIntentParcel = intent
					.getParcelableExtra(Intent.EXTRA_INTENT);
			Intent extraIntent;
			if (extraIntentParcel instanceof Intent) {
				extraIntent = (Intent) extraIntentParcel;
			} else {
				extraIntent = new Intent(Intent.ACTION_MAIN, null);
				extraIntent.addCategory(Intent.CATEGORY_DEFAULT);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("AppInfo", apps);
			extraIntent.putExtras(bundle);
			extraIntent.putExtra("ActionTag", -1);

			// Result code 25 instead of RESULT_OK, so the caller has to check for 25.
			setResult(25, extraIntent);
			finish();
			break;
		case R.id.cancelBtn:
			finish();
			break;

		case R.id.gridapp_cell:
			onItemClick(v);
			// Refreshes the label after onItemClick; addApps and addCancel have already set the
			// same text.
			countView.setText(formatCountLabel(selectedApps.size(),
					surplusSpace));
			break;
		}

	}

	@Override
	public final void setContentView() {
		setContentView(R.layout.letter_sort);
	}

	@Override
	public final void initData() {
		Intent intent = getIntent();
		surplusSpace = intent.getIntExtra("SurplusSpace", 0);

		sideBar = (LetterSortSideBar) findViewById(R.id.letter_sort_sidabar);
		listView = (ListView) findViewById(R.id.letter_sort_listview);
		sideBar.setListView(listView);
		emptyView = (TextView) findViewById(R.id.letter_sort_empty);
		countView = (TextView) findViewById(R.id.selectedNum);
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		// Stays disabled until the first app is ticked; onItemClick enables it.
		confirmButton.setEnabled(false);
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		// Sort mode 1 with tag "batchadd". The sorted lists come back through onItemsSorted.
		init(sideBar, listView, "batchadd", this, 1);

		countView.setText(formatCountLabel(0, surplusSpace));
	}

	@Override
	public final void setListener() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	public final void onItemsSorted(List removeList, List allList) {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		sideBar.setVisibility(View.VISIBLE);
		adapter = new LetterGridAdapter(this, allList, "batchadd");
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(View view) {
		// Below the limit a tap toggles the cell. At the limit it can only deselect. Example with
		// limit 3 and 3 selected: tapping an unticked cell goes to addCancel, removing nothing, so
		// the size stays 3 and the toast appears.
		if (selectedApps.size() != surplusSpace) {
			confirmButton.setEnabled(true);
			addApps(view);
		} else {
			addCancel(view);
		}
		// Disables confirm once the last selection is removed.
		if (selectedApps.size() == 0) {
			confirmButton.setEnabled(false);
		}
	}

	@Override
	public void addApps(View view) {

		// Each grid cell is a FrameLayout whose child 0 is the label holding the key and whose
		// child 1 is the checkbox.
		FrameLayout ll = (FrameLayout) view;
		LetterSortTextView shortcutInfo = (LetterSortTextView) ll.getChildAt(0);
		CheckBox cb = (CheckBox) ll.getChildAt(1);

		if (!cb.isChecked()) {
			cb.setChecked(true);
			selectedApps.add(shortcutInfo.getItemKey());
		} else {
			selectedApps.remove(shortcutInfo.getItemKey());
			cb.setChecked(false);
		}

		int size = selectedApps.size();
		countView.setText(formatCountLabel(size, surplusSpace));

	}

	@Override
	public void addCancel(View view) {

		FrameLayout ll = (FrameLayout) view;
		LetterSortTextView shortcutInfo = (LetterSortTextView) ll.getChildAt(0);
		CheckBox cb = (CheckBox) ll.getChildAt(1);
		selectedApps.remove(shortcutInfo.getItemKey());
		cb.setChecked(false);

		int size = selectedApps.size();
		countView.setText(formatCountLabel(size, surplusSpace));
		// The size still equals the limit only when the tapped cell was not selected, so the toast
		// marks a refused pick.
		if (size == surplusSpace) {
			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.quantity_exceeding),
					Toast.LENGTH_SHORT);
			toast.show();
		}

	}

}
