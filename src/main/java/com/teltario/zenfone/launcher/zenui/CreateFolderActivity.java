/*
 * Shows a grid of apps from an AppListAdapter built with the "folderadd_indrawer" tag and lets the
 * user name a new folder and pick its members. The header switches between a display mode
 * (nameText, countText, renameButton) and an edit mode (nameEdit, doneButton). onClick enters edit
 * mode, while the done button, the Enter key, Back and onPause all leave it through exitEditMode,
 * which also hides the keyboard. The editing flag decides whether Back only closes the editor or
 * finishes the activity. Grid taps go to FolderItemClickListener, and the create and cancel
 * buttons go to their own listener objects, each holding this activity.
 */
package com.teltario.zenfone.launcher.zenui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.adapter.AppListAdapter;

public class CreateFolderActivity extends Activity implements View.OnClickListener, View.OnKeyListener {
	private long lastClickTime = 0;

    
    private TextView titleView= null;

    private LinearLayout nameContainer;
	TextView nameText;
	TextView countText;
    Button renameButton;
    EditText nameEdit;
    Button doneButton;

    private GridView appGrid;
    /**
     * Localized default folder name. It is loaded first in onCreate because nameText, nameEdit's
     * hint and the rename logic all compare against it.
     */
    private String defaultName;
    Button cancelButton;
    Button createButton;
    @Override
    public void onClick(final View v) {
        // A view holds a single click listener, so setting this same object again on each click
        // leaves the wiring unchanged.
        nameText.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // nameContainer, nameText and renameButton all open the editor. nameEdit is registered too
        // but matches neither branch, so tapping it does nothing here.
        if (v.equals(nameText)
                || v.equals(renameButton)||v.equals(nameContainer)) {
            editing = true;
            nameText.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            nameEdit.setVisibility(View.VISIBLE);
            renameButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);

			
			
			nameEdit.requestFocus();
			// A name that is empty or still the default opens an empty editor with the default as
			// hint. A custom name is copied in with the cursor after its last character, so
			// "Games" puts the selection at 5.
			if (nameText.getText() == null
				|| nameText.getText().toString().equals("")
				|| nameText.getText().toString().equals(defaultName)) {
				nameEdit.setText("");
				nameEdit.setHint(defaultName);
			} else {
				nameEdit.setText(nameText.getText());
				nameEdit.setSelection(nameEdit.getText().length());
			}

			
            InputMethodManager imm = (InputMethodManager) nameText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // This shows the keyboard for the editor, whether or not it was open when editing
            // began.
            imm.showSoftInput(nameEdit, 0);

        } else if (v.equals(doneButton)) {
	   	    // The name is copied back before exitEditMode hides the editor and the keyboard.
	   	    updateFolderName();
            nameText.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            nameEdit.setVisibility(View.GONE);
            renameButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
	        exitEditMode();
        }
    }
	
	/**
	 * True only with at least two checked apps: one checked app leaves the create button disabled,
	 * two enable it.
	 */
	final boolean canCreateFolder() {
		return adapter.countChecked() > 1;
	}
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		defaultName = getResources().getString(R.string.folder_name);

        
        final LauncherApplication app=(LauncherApplication)getApplicationContext();
        
		// The adapter is created and reloaded before the layout, so countChecked has data when the
		// count label and create-button state are set below.
		adapter = new AppListAdapter(this, "folderadd_indrawer");
        adapter.reload();
        final View layoutView = LayoutInflater.from(this).inflate(R.layout.folder_settings_new, null);
        setContentView(layoutView);



        nameContainer = (LinearLayout) layoutView.findViewById(R.id.name_container);

        nameText = (TextView) layoutView.findViewById(R.id.name_text);
        nameText.setText(defaultName);
        countText = (TextView) layoutView.findViewById(R.id.count_text);
        // Builds " (N/60)", so 3 checked apps give " (3/60)".
        countText.setText(" "+"("+(Integer.toString(adapter.countChecked()))+"/60"+")");
        renameButton = (Button) layoutView.findViewById(R.id.rename_button);
        nameEdit = (EditText) layoutView.findViewById(R.id.name_edit);
        nameEdit.setHint(defaultName);
        doneButton = (Button) layoutView.findViewById(R.id.done_button);
        appGrid = (GridView) layoutView.findViewById(R.id.app_list);

        nameContainer.setOnClickListener(this);
        nameText.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        nameEdit.setOnKeyListener(this);
        doneButton.setOnClickListener(this);
        appGrid.setOnItemClickListener(itemClickListener);

        appGrid.setAdapter(adapter);

        cancelButton= (Button) layoutView.findViewById(R.id.cancel_button);
        createButton= (Button) layoutView.findViewById(R.id.create_button);
        cancelButton.setOnClickListener(new FolderFinishClickListener(this));
        createButton.setOnClickListener(new FolderCreateClickListener(this,app));

        // The create button's clickability, text colour and background are set once here from the
        // initial checked count.
        if(canCreateFolder())
        {
			createButton.setClickable(true);
			createButton.setTextColor(getResources().getColor(android.support.v7.appcompat.R.style.TextAppearance_StatusBar_EventContent_Title));
			createButton.setBackgroundResource(R.drawable.createbutton1);
        }
        else
        {
            createButton.setClickable(false);
            createButton.setBackgroundResource(R.drawable.createbutton0);
			createButton.setTextColor(Color.LTGRAY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * True while the name editor is shown. handleBack reads it to choose between closing the
     * editor and finishing.
     */
    protected boolean editing;

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        boolean isConsume = false;
		// OnKeyListener receives both the down and the up event of Enter, so these steps run for
		// each and both are consumed. Other keys return false and reach the EditText normally.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
            updateFolderName();
            nameText.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            
            nameEdit.setVisibility(View.GONE);
            renameButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
			exitEditMode();
			isConsume=true;
        }
        return isConsume;
    }

	/**
	 * Null or empty editor text falls back to defaultName, so the shown name is never blank.
	 */
	final void updateFolderName(){
        if (nameEdit.getText() != null && nameEdit.getText().toString().length() != 0) {
            nameText.setText(nameEdit.getText().toString());
        } else {
            nameText.setText(defaultName);
        }
	}
    /**
     * While editing, Back only closes the editor. Otherwise the activity finishes with a custom
     * transition.
     */
    private void handleBack() {
        if (editing) {
            exitEditMode();
        } else {
            finish();
			overridePendingTransition(com.google.android.gms.R.color.common_google_signin_btn_text_light_default, com.google.android.gms.R.color.common_google_signin_btn_text_light_disabled);
        }
    }

	/**
	 * Created during field initialization, before onCreate, with a reference to this activity;
	 * onCreate attaches it to the grid.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this);


	AppListAdapter adapter;

	
    public final void exitEditMode() {
        editing = false;
        // Hides the keyboard through nameEdit's window token, then restores the display-mode views
        // and clears editing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0); 
		nameText.setVisibility(View.VISIBLE);
		countText.setVisibility(View.VISIBLE);
		nameEdit.setVisibility(View.GONE);
		renameButton.setVisibility(View.VISIBLE);
		doneButton.setVisibility(View.GONE);
    }



    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is always consumed and routed through handleBack; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the activity takes the same path as Back: an open editor is closed, otherwise
        // the activity finishes rather than staying in the background.
        handleBack();
    }

}
