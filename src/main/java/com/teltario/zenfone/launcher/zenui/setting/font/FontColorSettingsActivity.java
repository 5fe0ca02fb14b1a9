/*
 * Lets the user pick the icon label colour from a grid. A tap moves the single check mark to that
 * cell and recolours the two preview labels. Confirm writes the colour and its grid position to
 * LauncherPrefs, and any other click just closes the screen. The hooks share selectedPosition and
 * selectedColor. loadSelection needs bindViews to have run first, because applyPreview sets the
 * text colour on the views that bindViews finds.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

/**
 * Picks the colour of the launcher's icon labels from the 35-colour palette, previewed on two
 * sample labels over the wallpaper; confirm stores "selected_color" and "selected_position".
 */
public class FontColorSettingsActivity extends BaseFontSettingsActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	View previewLayout;
	TextView topLabelView;
	TextView bottomLabelView;
	private GridView gridView;
	private ColorGridAdapter colorAdapter;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Stays -1 until loadSelection reads the stored position or a cell is tapped.
	 */
	private int selectedPosition = -1;
	private int selectedColor;

	@Override
	public void initLayout() {
		setContentView(R.layout.font_color_settings);
	}

	@Override
	public void bindViews() {
		previewLayout = findViewById(R.id.font_size_bg);
		topLabelView = (TextView) findViewById(R.id.font_icon_jalmelio);
		bottomLabelView = (TextView) findViewById(R.id.font_icon_manager);
		gridView = (GridView) findViewById(R.id.gridViewColors);
		// Type 0 is the font palette, checked at the stored "selected_position".
		colorAdapter = new ColorGridAdapter(this, 0);
		gridView.setAdapter(colorAdapter);
		confirmButton = (Button) findViewById(R.id.font_confirm);
		cancelButton = (Button) findViewById(R.id.font_cancel);
		startPreviewLoad(new ColorFontCallback(this));
	}

	@Override
	public void loadSelection() {
		selectedPosition = LauncherPrefs.getSelectionState(this, "selected_position");
		selectedColor = LauncherPrefs.getSelectionState(this, "selected_color");
		applyPreview();
	}

	@Override
	public void bindListeners() {
		gridView.setOnItemClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void applyPreview() {
		topLabelView.setTextColor(selectedColor);
		bottomLabelView.setTextColor(selectedColor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One check mark: the tapped cell's.
		for (int i = 0; i < colorAdapter.getCount(); i++) {
			// Rewrites every cell's state, so tapping cell 5 leaves only cell 5 true, whatever was
			// checked before.
			colorAdapter.getCheckedStates().put(i, i == position);
		}
		// Redraws the grid so the moved check mark shows.
		colorAdapter.notifyDataSetChanged();
		selectedPosition = position;
		// The colour is taken from the adapter by the same position, so the colour and position
		// stored on confirm stay paired.
		selectedColor = colorAdapter.getColor(position);
		applyPreview();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.font_confirm) {
			LauncherPrefs.setMenuInt(this, "selected_color", selectedColor);
			LauncherPrefs.setMenuInt(this, "selected_position", selectedPosition);
		}
		// Cancel and confirm both close the screen; only confirm has written anything.
		finish();
	}
}
