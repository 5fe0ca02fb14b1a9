package com.teltario.zenfone.launcher.zenui.setting.font;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

/**
 * Picks the gesture that opens the desktop menu: 0 four fingers, 1 five fingers, 2 two fingers,
 * 3 none. The choice is stored at once. A panel over the dimmed screen: a tap outside it (or the
 * back button) closes the screen.
 */
public class GestureSettingsActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	private static final int[] GESTURE_BUTTONS = { R.id.check_radiobtn_one, R.id.check_radiobtn_two,
			R.id.check_radiobtn_three, R.id.check_radiobtn_four };

	/**
	 * The gesture code a radio button stands for, -1 for an unknown id.
	 */
	static int gestureFor(int checkedId) {
		for (int i = 0; i < GESTURE_BUTTONS.length; i++) {
			if (GESTURE_BUTTONS[i] == checkedId) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_settings);
		findViewById(R.id.gesture_settings_root).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.gesture_back).setOnClickListener(new BackClickListener(this));
		// Taps on the panel itself must not reach the root's closing listener.
		findViewById(R.id.jalmelio_gesture_settings_ll).setOnClickListener(new EmptyClickListener(this));
		RadioGroup group = (RadioGroup) findViewById(R.id.gesture_radiogroup);
		int gesture = LauncherPrefs.getGestureSettings(this);
		if (gesture >= 0 && gesture < GESTURE_BUTTONS.length) {
			group.check(GESTURE_BUTTONS[gesture]);
		}
		group.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int gesture = gestureFor(checkedId);
		if (gesture >= 0) {
			LauncherPrefs.setGestureSettings(this, gesture);
		}
	}
}
