package com.teltario.zenfone.launcher.zenui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

/**
 * Keeps an icon's label (desktop, hotseat, folder, drawer) at the size and colour that the font
 * screens store: they apply when the label is made, and again when the screens store new ones
 * while it is shown.
 */
final class LabelStyleListener implements View.OnAttachStateChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private final TextView label;

    private LabelStyleListener(TextView label) {
        this.label = label;
    }

    static void follow(TextView label) {
        apply(label);
        label.addOnAttachStateChangeListener(new LabelStyleListener(label));
    }

    private static void apply(TextView label) {
        label.setTextSize(LauncherPrefs.getTextFontSize(label.getContext()));
        label.setTextColor(LauncherPrefs.getSelectionState(label.getContext(), "selected_color"));
    }

    /** The file LauncherPrefs keeps "text_font_size" and "selected_color" in. */
    private SharedPreferences prefs() {
        return label.getContext().getSharedPreferences("jalmelio.launcher.main.menu.preferences", 0);
    }

    public void onViewAttachedToWindow(View v) {
        prefs().registerOnSharedPreferenceChangeListener(this);
    }

    public void onViewDetachedFromWindow(View v) {
        prefs().unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("text_font_size".equals(key) || "selected_color".equals(key)) {
            apply(label);
        }
    }
}
