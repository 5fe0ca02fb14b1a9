package com.teltario.zenfone.launcher.zenui.setting.font;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

/**
 * Picks the font size of the launcher's icon labels (small, default 13 or large), previewed on two
 * sample labels over the wallpaper; confirm stores it as "text_font_size".
 */
public class FontSizeSettingsActivity extends BaseFontSettingsActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	static final float SIZE_SMALL = 11.0f;
	static final float SIZE_DEFAULT = 13.0f;
	static final float SIZE_LARGE = 15.0f;

	View previewLayout;
	TextView topLabelView;
	TextView bottomLabelView;
	private RadioGroup sizeGroup;
	private Button confirmButton;
	private Button cancelButton;
	private float selectedSize = SIZE_DEFAULT;

	/**
	 * The size a radio button stands for; an unknown id gives the default.
	 */
	static float sizeFor(int checkedId) {
		if (checkedId == R.id.font_size_small) {
			return SIZE_SMALL;
		}
		if (checkedId == R.id.font_size_large) {
			return SIZE_LARGE;
		}
		return SIZE_DEFAULT;
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.font_size_settings);
	}

	@Override
	public void bindViews() {
		previewLayout = findViewById(R.id.font_size_bg);
		topLabelView = (TextView) findViewById(R.id.font_icon_jalmelio);
		bottomLabelView = (TextView) findViewById(R.id.font_icon_manager);
		sizeGroup = (RadioGroup) findViewById(R.id.font_size_group);
		confirmButton = (Button) findViewById(R.id.font_confirm);
		cancelButton = (Button) findViewById(R.id.font_cancel);
		startPreviewLoad(new SizeFontCallback(this));
	}

	@Override
	public void loadSelection() {
		selectedSize = LauncherPrefs.getTextFontSize(this);
		// A stored size other than the three offered checks none of the buttons.
		if (selectedSize == SIZE_SMALL) {
			sizeGroup.check(R.id.font_size_small);
		} else if (selectedSize == SIZE_LARGE) {
			sizeGroup.check(R.id.font_size_large);
		} else if (selectedSize == SIZE_DEFAULT) {
			sizeGroup.check(R.id.font_size_default);
		}
		applyPreview();
	}

	@Override
	public void bindListeners() {
		sizeGroup.setOnCheckedChangeListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	private void applyPreview() {
		topLabelView.setTextSize(selectedSize);
		bottomLabelView.setTextSize(selectedSize);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectedSize = sizeFor(checkedId);
		applyPreview();
	}

	@Override
	public void onClick(View v) {
		// Only confirm stores the size; cancel leaves the labels as they were.
		if (v.getId() == R.id.font_confirm) {
			LauncherPrefs.setTextFontSize(this, selectedSize);
		}
		finish();
	}
}
