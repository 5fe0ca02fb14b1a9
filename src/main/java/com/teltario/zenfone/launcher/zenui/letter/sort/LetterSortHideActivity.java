/*
 * Lets the user choose which apps are hidden. After sorting, onItemsSorted collects apps whose
 * LauncherPrefs hide flag is set into both initialHidden and selectedApps. Each tap toggles a key,
 * with no limit. Confirm compares the two lists after sorting them. If they match the screen just
 * finishes; otherwise a HideAppsThread is started. The number of hidden apps is kept under
 * "hide_app_size" in a private preferences file and shown in the count label at start.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.ItemKeys;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.adapter.LetterGridAdapter;
import com.teltario.zenfone.launcher.zenui.bean.ItemBean;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortSideBar;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LetterSortHideActivity extends LetterSortParentActivity implements
		View.OnClickListener, SortResultListener {

	private Button confirmButton;
	private Button cancelButton;
	private ListView listView;
	private LetterSortSideBar sideBar;
	private TextView emptyView;
	private TextView countView;

	List selectedApps = new ArrayList();
	List allApps;
	/**
	 * Count read from "hide_app_size" at start. Confirm writes the new size only when it differs.
	 */
	private int hiddenCount;
	/**
	 * Keys flagged hidden when the list loaded; the baseline for confirm.
	 */
	private List initialHidden = new ArrayList();
	LetterGridAdapter adapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmBtn:
			List hiddenApps = selectedApps;
			List initial = initialHidden;
			// the selection is unchanged when both sorted lists hold the same items
			boolean isSame;
			if (hiddenApps.size() == initial.size()) {
				// Sorting works in place, so selectedApps and initialHidden are themselves
				// reordered.
				Collections.sort(hiddenApps);
				Collections.sort(initial);
				isSame = true;
				for (int index = 0; index < hiddenApps.size(); index++) {
					if (!hiddenApps.get(index).equals(initial.get(index))) {
						isSame = false;
						break;
					}
				}
			} else {
				isSame = false;
			}

			if (isSame) {
				finish();
			} else {
				// This path starts HideAppsThread with the activity and does not finish here.
				Thread hideCommon = new HideAppsThread(this);
				hideCommon.start();
			}
			// Runs on both paths. For example, a stored 3 with 5 selected writes 5.
			int newSize = selectedApps.size();
			if (hiddenCount != newSize) {
				SharedPreferences.Editor editor = getSharedPreferences(
						"jalmelio.launcher.main.menu.preferences",
						android.content.Context.MODE_PRIVATE).edit();
				editor.putInt("hide_app_size", newSize);
				editor.commit();
			}
			break;
		case R.id.cancelBtn:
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

		sideBar = (LetterSortSideBar) findViewById(R.id.letter_sort_sidabar);
		listView = (ListView) findViewById(R.id.letter_sort_listview);
		emptyView = (TextView) findViewById(R.id.letter_sort_empty);
		countView = (TextView) findViewById(R.id.selectedNum);

		hiddenCount = getSharedPreferences("jalmelio.launcher.main.menu.preferences",
				android.content.Context.MODE_PRIVATE).getInt("hide_app_size",
				0);
		// The label starts from the stored count, not from the flags read later; it changes on the
		// first tap.
		countView.setText(formatTitle(hiddenCount));
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		// Enabled only once onItemsSorted has filled the selection.
		confirmButton.setEnabled(false);
		cancelButton = (Button) findViewById(R.id.cancelBtn);

		// Sort mode 2 with tag "hideapp".
		init(sideBar, listView, "hideapp", this, 2);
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

		this.allApps = removeList;

		adapter = new LetterGridAdapter(this, allList, "hideapp");
		listView.setAdapter(adapter);

		int size = this.allApps.size();

		for (int i = 0; i < size; i++) {
			ItemBean info = (ItemBean) this.allApps.get(i);

			// An item whose themeItem is not an AppInfo passes null to ItemKeys.toKey.
			String componentName = ItemKeys
					.toKey(info.themeItem instanceof AppInfo ? ((AppInfo) info.themeItem)
							.getComponent() : null);
			if (LauncherPrefs.getHideAppFlag(this, componentName)) {
				initialHidden.add(componentName);
				selectedApps.add(componentName);
			}
		}

		confirmButton.setEnabled(true);
	}

	/**
	 * Left empty; onItemClick never calls it.
	 */
	@Override
	public void addCancel(View view) {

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
		countView.setText(formatTitle(size));

	}

	@Override
	public void onItemClick(View view) {
		addApps(view);
	}

}
