/*
 * Edits an existing folder's contents, starting from the keys passed as "AppInfo" and reporting
 * back under RESULT_OK with a "dissolveOrAdd" code. The selection limit is 60 minus the
 * "UnUsableCount" and "RepetitionCount" extras. Taps toggle keys through onItemClick, which also
 * tracks folderType: when unusable plus selected apps reach 0 or 1, the button switches to the
 * dissolve text. Confirm uses hasSelectionChanged against initialApps. An unchanged selection
 * sends -2, as cancel and back do. Otherwise the selection is sent as "FolderInfo" with
 * folderType.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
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

public class LetterSortFloderAddActivity extends LetterSortParentActivity
		implements View.OnClickListener, SortResultListener {

	private Button confirmButton;
	private Button cancelButton;
	private ListView listView;
	private LetterSortSideBar sideBar;
	private TextView emptyView;
	private TextView countView;

	private List selectedApps = new ArrayList();
	/**
	 * The folder's apps when the screen opened (keys from "AppInfo"), kept to tell whether the
	 * selection changed.
	 */
	private ArrayList initialApps = new ArrayList();
	/**
	 * From "UnUsableCount". It lowers maxCount and is added to the selection size when checking
	 * for the dissolve case.
	 */
	private int unusableCount = 0;
	/**
	 * From "RepetitionCount", also subtracted from maxCount.
	 */
	private int repetitionCount = 0;
	// sent as "dissolveOrAdd": -1 normally, 0 or 1 when the folder would hold that many apps
	private int folderType = -1;
	/**
	 * Recomputed in initData. For example, 2 unusable and 3 repeated give 60 - 2 - 3 = 55.
	 */
	private int maxCount = 60;
	private String folderTag = null;

	private LetterGridAdapter adapter;
	private ArrayList<Object> appList = null;

	/**
	 * Yields, for example, " ( 4/55 ) " after the R.string.selected text.
	 */
	private String buildCountText(int count) {
		return getResources().getString(R.string.selected) + " ( " + count
				+ "/" + maxCount + " ) ";
	}

	private boolean hasSelectionChanged() {
		boolean isChanged = true;
		// Lists of different sizes always count as changed; lists of the same size are unchanged
		// when every initial app is still selected, in any order.
		if (selectedApps.size() == initialApps.size()) {
			isChanged = !selectedApps.containsAll(initialApps);
		}

		return isChanged;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtn:
			ArrayList<Object> apps = (ArrayList<Object>) selectedApps;
			Intent intent = getIntent();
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
			// In each folderType case "FolderInfo" carries the full current selection; only the
			// dissolveOrAdd code differs.
			if (hasSelectionChanged()) {
				switch (folderType) {
				case -1:
					bundle.putInt("dissolveOrAdd", -1);
					bundle.putSerializable("FolderInfo", apps);
					break;

				case 0:
					bundle.putInt("dissolveOrAdd", 0);
					bundle.putSerializable("FolderInfo", apps);
					break;

				case 1:
					bundle.putInt("dissolveOrAdd", 1);
					bundle.putSerializable("FolderInfo", apps);
					break;
				}
				extraIntent.putExtras(bundle);
				setResult(RESULT_OK, extraIntent);
			} else {
				// An unchanged selection sends only -2, with no "FolderInfo".
				bundle.putInt("dissolveOrAdd", -2);
				extraIntent.putExtras(bundle);
				setResult(RESULT_OK, extraIntent);
			}
			finish();
			break;
		case R.id.cancelBtn:
			// Cancel puts -2 into the launching intent itself and returns that as the result data.
			extraIntent = getIntent();
			bundle = new Bundle();
			bundle.putInt("dissolveOrAdd", -2);
			extraIntent.putExtras(bundle);
			setResult(RESULT_OK, extraIntent);
			finish();
			break;
		case R.id.gridapp_cell:
			onItemClick(v);
			break;
		}

	}

	@Override
	public final void setContentView() {
		setContentView(R.layout.letter_sort);

	}

	@Override
	public final void initData() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// selectedApps starts as a copy of the passed keys, so hasSelectionChanged reports no
			// change until a tap alters it.
			initialApps = (ArrayList) bundle.getSerializable("AppInfo");
			selectedApps.addAll(initialApps);
			unusableCount = bundle.getInt("UnUsableCount");
		}
		folderTag = bundle.getString("FolderTag");
		repetitionCount = bundle.getInt("RepetitionCount");
		maxCount = 60 - unusableCount - repetitionCount;
		sideBar = (LetterSortSideBar) findViewById(R.id.letter_sort_sidabar);
		listView = (ListView) findViewById(R.id.letter_sort_listview);
		sideBar.setListView(listView);
		emptyView = (TextView) findViewById(R.id.letter_sort_empty);
		countView = (TextView) findViewById(R.id.selectedNum);
		// The label first shows the "UsableCount" extra; the first tap replaces it with the
		// selection size.
		countView.setText(buildCountText(bundle.getInt("UsableCount")));
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton.setText(getResources().getString(
				R.string.letter_sort_add_folder));
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		// Sort mode 4, with the tag from "FolderTag".
		init(sideBar, listView, folderTag, this, 4);
	}

	@Override
	public final void setListener() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public final void onItemsSorted(List removeList, List allList) {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		sideBar.setVisibility(View.VISIBLE);
		adapter = new LetterGridAdapter(this, allList, "folderadd");

		listView.setAdapter(adapter);
		// Passes the preselected keys so the folder's current apps show as ticked.
		adapter.setSelectedItems(selectedApps);
	}

	@Override
	public void onItemClick(View view) {
		// Each tap below the limit resets folderType to -1 and the label, then the switch below
		// may set the dissolve state again. With 0 unusable, unticking a folder's last two apps
		// ends at sum 0, giving folderType 0. Ticking one gives 1.
		if (selectedApps.size() != maxCount) {
			folderType = -1;
			confirmButton.setText(getResources().getString(
					R.string.letter_sort_add_folder));
			addApps(view);
		} else {
			addCancel(view);
		}
		// The sum counts unusable apps too, so a folder with unusable apps reaches case 0 or 1
		// only when their count is 0 or 1.
		switch (unusableCount + selectedApps.size()) {
		case 0:
			confirmButton.setText(getResources().getString(
					R.string.letter_sort_der_folder));
			folderType = 0;
			break;
		case 1:
			confirmButton.setText(getResources().getString(
					R.string.letter_sort_der_folder));
			folderType = 1;
			break;

		}
		int size = selectedApps.size();
		countView.setText(buildCountText(size));
	}

	@Override
	public void addApps(View view) {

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
		countView.setText(buildCountText(size));

	}

	@Override
	public void addCancel(View view) {

		FrameLayout ll = (FrameLayout) view;
		LetterSortTextView shortcutInfo = (LetterSortTextView) ll.getChildAt(0);
		CheckBox cb = (CheckBox) ll.getChildAt(1);
		selectedApps.remove(shortcutInfo.getItemKey());
		cb.setChecked(false);
		int size = selectedApps.size();
		countView.setText(buildCountText(size));
		// Reached only when a tap at maxCount found the cell unticked.
		if (size == maxCount) {
			Toast toast = Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.choose_folder_limitation),
					Toast.LENGTH_SHORT);
			toast.show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Sets the -2 result but still returns super.onKeyDown, so the default back handling runs.
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			Intent intent = getIntent();

			Bundle bundle = new Bundle();
			bundle.putInt("dissolveOrAdd", -2);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);

		}
		return super.onKeyDown(keyCode, e);
	}

}
