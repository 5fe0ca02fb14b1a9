/*
 * Stores an int chosen on a seek bar inside a dialog. Each time the dialog opens, a new layout is
 * built in onCreateDialogView and set to the current value in onBindDialogView. While the user
 * drags, onProgressChanged only updates the text. onDialogClosed reads the bar back after a
 * positive close, and if the change listener agrees, stores it through setValue. The starting
 * value comes from onSetInitialValue, either from storage or from the XML default.
 */
package com.teltario.zenfone.launcher.zenui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * An int preference set with a seek bar in a dialog, such as the drawer transparency
 * "allapp_alpha_param" (0 to 100, in percent). The range is android:max (100 when not given); the
 * value is only stored when the dialog is confirmed.
 */
public class DialogSeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener
{
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int max;
    private int value = 0;
    private SeekBar seekBar = null;
    private TextView valueView = null;

    public DialogSeekBarPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Reads android:max from the raw attribute set. With no attribute set, or no max
        // attribute, the range is 0..100.
        this.max = attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
    }

    public final int getMax() {
        return this.max;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Stores a value, held to 0..max.
     */
    public final void setValue(final int newValue) {
        // With max 100, setValue(150) stores 100 and setValue(-5) stores 0. Then the value is
        // persisted and listeners are notified so the summary redraws.
        this.value = Math.max(0, Math.min(this.max, newValue));
        persistInt(this.value);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(final TypedArray a, final int index) {
        // The XML default is read as an int, and it is 0 when the attribute holds no value.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
        // A default that is not an Integer, such as null when none was given, falls back to the
        // current field, which is 0 at first.
        final int def = defaultValue instanceof Integer ? (Integer) defaultValue : this.value;
        if (restorePersistedValue) {
            // The stored int is taken as it is and is not written back.
            this.value = getPersistedInt(def);
        } else {
            // With nothing to restore, the default goes through the clamp and is persisted, so
            // storage holds it from then on.
            setValue(def);
        }
    }

    // The dialog body: the current value as text above the seek bar.
    @Override
    protected View onCreateDialogView() {
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels, so at density 2.0 the padding is 32 px on each side.
        final int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        this.valueView = new TextView(getContext());
        this.valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(this.valueView);
        this.seekBar = new SeekBar(getContext());
        // The bar's range 0..max matches the clamp in setValue.
        this.seekBar.setMax(this.max);
        layout.addView(this.seekBar);
        return layout;
    }

    @Override
    protected void onBindDialogView(final View view) {
        super.onBindDialogView(view);
        // The bar starts at the stored value on every opening, so a drag that was cancelled is not
        // remembered.
        this.seekBar.setProgress(this.value);
        this.valueView.setText(String.valueOf(this.value));
        // The listener is attached after setProgress, which is why the text is set by hand on the
        // line above.
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // seekBar stays null if the dialog view was never built.
        if (positiveResult && this.seekBar != null) {
            final int progress = this.seekBar.getProgress();
            // An OnPreferenceChangeListener can refuse the value, and then neither the field nor
            // storage changes.
            if (callChangeListener(progress)) {
                setValue(progress);
            }
        }
    }

    @Override
    public void onProgressChanged(final SeekBar bar, final int progress, final boolean fromUser) {
        // Only the label follows the thumb; nothing is stored until the dialog is confirmed.
        this.valueView.setText(String.valueOf(progress));
    }

    /**
     * Required by the listener interface; a drag needs no start handling.
     */
    @Override
    public void onStartTrackingTouch(final SeekBar bar) {
    }

    /**
     * Required by the listener interface; the value is read when the dialog closes, not here.
     */
    @Override
    public void onStopTrackingTouch(final SeekBar bar) {
    }
}
