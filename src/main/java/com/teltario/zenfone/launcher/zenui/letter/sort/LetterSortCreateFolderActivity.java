/*
 * Lets the user pick between two and sixty apps and name a new folder. The title can be edited
 * inline: tapping the title, its container or the edit button swaps the TextView for an EditText.
 * Done, Enter, confirm, back and onPause end that mode through applyTitle and exitEditMode. What
 * confirm does depends on the "FolderTag" extra. "folderadd" returns the selected keys and the
 * title under result code 25 with ActionTag -2. "folderadd_indrawer" starts a FolderCreateThread
 * with this activity and the application object. selectedApps is shared by onItemClick, addApps
 * and addCancel, which keep the count label in step.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.adapter.LetterGridAdapter;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortSideBar;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortTextView;

import java.util.ArrayList;
import java.util.List;

public class LetterSortCreateFolderActivity extends LetterSortParentActivity
		implements View.OnClickListener, View.OnKeyListener, SortResultListener {

	private LetterSortSideBar sideBar;
	private ListView listView;
	private TextView emptyView;
	private LinearLayout titleContainer;
	TextView titleView;
	private TextView countView;
	private EditText titleEdit;
	private Button confirmButton;
	private Button cancelButton;
	LetterGridAdapter adapter;
	/**
	 * True while the EditText is shown. exitOrCancel reads it so back and pause close the editor
	 * before closing the screen.
	 */
	protected boolean inEditMode;
	private String folderTag = null;

	/**
	 * The folder_name string. An empty title or one equal to this counts as unnamed.
	 */
	private String defaultTitle;
	private Button editButton;
	private Button doneButton;
	/**
	 * Set from removeList in onItemsSorted.
	 */
	List<Object> appList;
	/**
	 * Item keys of ticked cells, capped at 60 by onItemClick.
	 */
	List selectedApps = new ArrayList();

	/**
	 * An empty edit field puts the default title back; otherwise its text becomes the shown title.
	 */
	private void applyTitle() {

		if (titleEdit.getText() == null
				|| titleEdit.getText().toString().length() == 0) {

			titleView.setText(defaultTitle);

		} else
			titleView.setText(titleEdit.getText().toString());
	}

	/**
	 * Shared by back and onPause: the first call while editing only leaves edit mode, and a later
	 * call finishes the activity.
	 */
	private void exitOrCancel() {
		if (inEditMode)
			exitEditMode();
		else
			finish();

	}

	private void exitEditMode() {
		inEditMode = false;

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the edit field's window token, then restores the non-editing
		// views.
		imm.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);

		titleView.setVisibility(View.VISIBLE);
		countView.setVisibility(View.VISIBLE);
		titleEdit.setVisibility(View.GONE);
		editButton.setVisibility(View.VISIBLE);
		doneButton.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// These listeners are set again on every click. doneButton is not registered in
		// setListener, so it gets its listener only after the first handled click.
		titleView.setOnClickListener(this);

		editButton.setOnClickListener(this);
		titleEdit.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		// Entering edit mode hides the title and count and shows the edit field and done button.
		if (v.equals(titleView) || v.equals(editButton)
				|| v.equals(titleContainer)) {

			inEditMode = true;
			titleView.setVisibility(View.GONE);

			countView.setVisibility(View.GONE);

			titleEdit.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE);
			doneButton.setVisibility(View.VISIBLE);
			titleEdit.requestFocus();
			// An unnamed title opens a blank field. A custom title is copied in and fully
			// selected, so typing replaces it.
			if (titleView.getText() == null || titleView.getText().length() == 0
					|| titleView.getText().toString().equals(defaultTitle)) {
				titleEdit.setText("");
			} else {
				titleEdit.setText(titleView.getText());
				Selection.setSelection(titleEdit.getText(), 0, titleEdit
						.getText().length());
			}

			InputMethodManager imm = (InputMethodManager) titleView.getContext()
					.getSystemService(INPUT_METHOD_SERVICE);

			// Asks for the soft keyboard on the focused edit field.
			imm.showSoftInput(titleEdit, 0);

		} else if (v.equals(doneButton)) {
			// Done commits the text before exitEditMode hides the field.
			applyTitle();

			titleView.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);

			titleEdit.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.GONE);
			exitEditMode();
		}

		// This switch runs after the if chain above, so a title click is also checked against
		// these ids.
		switch (v.getId()) {
		case R.id.confirmBtn:
			// Commits any pending edit first, so the title read below reflects what was typed.
			applyTitle();

			titleView.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);

			titleEdit.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.GONE);
			exitEditMode();

			String tag = folderTag;

			if (tag.equals("folderadd")) {

				// The result is set only when something is selected, but the activity finishes
				// either way.
				if (selectedApps.size() > 0 && selectedApps != null) {
					ArrayList<Object> apps = (ArrayList<Object>) selectedApps;

					if (apps != null) {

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
						bundle.putSerializable("AppInfo", apps);
						extraIntent.putExtras(bundle);
						// ActionTag -2 marks folder creation; the batch screen sends -1 with the
						// same "AppInfo" key.
						extraIntent.putExtra("ActionTag", -2);

						String title;
						// An unnamed title is sent as the folder_name string; otherwise the shown
						// text is sent.
						if (titleView.getText() == null
								|| titleView.getText().length() == 0
								|| titleView.getText().toString().equals(defaultTitle)) {
							title = (String) this.getText(R.string.folder_name);
						} else {
							title = titleView.getText().toString();
						}
						extraIntent.putExtra("DesktopFolderTitle", title);

						setResult(25, extraIntent);

					}
				}
				finish();

			}
			// The drawer variant does not finish here; FolderCreateThread receives this activity
			// and the LauncherApplication.
			if (tag.equals("folderadd_indrawer")) {
				LauncherApplication app = (LauncherApplication) this
						.getApplicationContext();

				Thread addFolder = new FolderCreateThread(this, app);
				addFolder.start();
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
		setContentView(R.layout.letter_sort_createfolder);
	}

	@Override
	public final void initData() {
		Intent intent = getIntent();

		folderTag = intent.getStringExtra("FolderTag");
		defaultTitle = this.getResources().getString(
				R.string.folder_name);
		sideBar = (LetterSortSideBar) findViewById(R.id.letter_sort_sidabar);

		listView = (ListView) findViewById(R.id.letter_sort_listview);
		emptyView = (TextView) findViewById(R.id.letter_sort_empty);
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		confirmButton.setEnabled(false);

		cancelButton = (Button) findViewById(R.id.cancelBtn);

		titleContainer = (LinearLayout) findViewById(R.id.folder_title_container);
		titleView = (TextView) findViewById(R.id.folder_title);
		titleView.setText(defaultTitle);
		countView = (TextView) findViewById(R.id.folder_countTV);

		// The count label starts at 0 of 60.
		countView.setText(formatProgress(0, 60));

		editButton = (Button) findViewById(R.id.folder_edit);

		titleEdit = (EditText) findViewById(R.id.folder_edit_title);
		doneButton = (Button) findViewById(R.id.folder_edit_done);
		// Sort mode 3, with the tag taken from the "FolderTag" extra.
		init(sideBar, listView, folderTag, this, 3);

	}

	@Override
	public final void setListener() {
		titleContainer.setOnClickListener(this);

		titleView.setOnClickListener(this);
		editButton.setOnClickListener(this);
		titleEdit.setOnClickListener(this);
		// Enter in the edit field is handled by onKey.
		titleEdit.setOnKeyListener(this);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public final void onItemsSorted(List removeList, List allList) {
		// The adapter is built with tag "batchadd" even on this screen.
		appList = removeList;
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		sideBar.setVisibility(View.VISIBLE);
		adapter = new LetterGridAdapter(this, allList, "batchadd");

		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(View view) {
		// Same rule as the batch screen, with a fixed limit of 60. Confirm stays enabled only with
		// two or more picks: the first pick enables it at 433, and 439 disables it again because
		// the size is 1.
		if (selectedApps.size() != 60) {
			confirmButton.setEnabled(true);
			addApps(view);
		} else {
			addCancel(view);
		}
		if (selectedApps.size() < 2) {
			confirmButton.setEnabled(false);
		}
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

		countView.setText(formatProgress(size, 60));
	}

	@Override
	public void addCancel(View view) {
		FrameLayout ll = (FrameLayout) view;
		LetterSortTextView shortcutInfo = (LetterSortTextView) ll.getChildAt(0);
		CheckBox cb = (CheckBox) ll.getChildAt(1);
		selectedApps.remove(shortcutInfo.getItemKey());
		cb.setChecked(false);

		int size = selectedApps.size();

		countView.setText(formatProgress(size, 60));
		// Reached only when a tap at 60 selected apps found the cell unticked, so nothing was
		// freed.
		if (size == 60) {
			Toast toast = Toast.makeText(getApplicationContext(),
					getString(R.string.choose_folder_limitation),
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Both the down and up events for Enter arrive here. Each one commits the title and is
		// consumed by returning true.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {

			applyTitle();

			titleView.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);

			titleEdit.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.GONE);
			exitEditMode();
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pausing while not editing finishes the activity, so leaving the screen closes it.
		exitOrCancel();
	}

	/**
	 * monitor return key pressing event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed. While editing it only closes the editor.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			exitOrCancel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
