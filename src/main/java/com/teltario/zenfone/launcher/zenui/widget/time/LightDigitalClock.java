/*
 * Draws the time, date and weekday as digit images rather than text. initViews inflates the
 * layout, reads the current Calendar into the hour, minute, year, month, day and weekday fields,
 * and sets each ImageView to one digit's image. Time digits use colorDigitIds and date digits use
 * digitIds. updateColors tints every image with the theme color or clears the tint. A
 * SettingsObserver on system settings and a ClockTimeZoneReceiver are kept registered while the
 * view is attached, and each attach creates a TickRunnable and runs it at once.
 */
package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;

import java.util.Calendar;

public class LightDigitalClock extends LinearLayout {
    int hour;
    private ImageView separatorView;
    int minute;
    private Context context;
    private SettingsObserver settingsObserver;
    private ImageView trailingView;
    Runnable tickRunnable;
    Handler handler;
    int year;
    ImageView yearThousandsView;
    ImageView yearHundredsView;
    ImageView yearTensView;
    ImageView yearOnesView;
    ImageView monthTensView;
    ImageView monthOnesView;
    private ImageView monthDaySeparatorView;
    ImageView dayTensView;
    ImageView dayOnesView;
    int month;
    int day;
    /**
     * ClockTimeZoneReceiver replaces this with a fresh instance on each time-zone broadcast.
     */
    Calendar calendar;
    String timeFormat;
    int weekday;
    ImageView weekdayView;
    ImageView hourTensView;
    ImageView hourOnesView;
    ImageView minuteTensView;
    ImageView minuteOnesView;
    /**
     * Set on detach. The next attach re-registers the settings observer only when this is true,
     * because initViews makes the first registration.
     */
    boolean detached;
    private ViewGroup.MarginLayoutParams monthTensParams;
    private ViewGroup.MarginLayoutParams monthOnesParams;
    private ViewGroup.MarginLayoutParams monthDaySeparatorParams;
    private ViewGroup.MarginLayoutParams dayTensParams;
    private ViewGroup.MarginLayoutParams dayOnesParams;
    private int lastSecond;
    private int lastMinute;
    private int lastDay;
    int second;
    int amPm;
    private boolean initialized;
    /**
     * Holds images for digits 0 to 9, indexed by the digit itself, for the hour and minute;
     * digitIds does the same for the date. An index outside 0 to 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    final int[] colorDigitIds;
    final int[] digitIds;
    /**
     * Holds seven images indexed 0 to 6 by the weekday field.
     */
    final int[] weekdayIds;
    private final BroadcastReceiver timeZoneReceiver;
    private static String selectedColorKey;

    static {
        selectedColorKey = "digit_selected_color";
    }

    public LightDigitalClock(Context context) {
        super(context);
        this.context = null;
        detached = false;
        hourTensView = null;
        hourOnesView = null;
        minuteTensView = null;
        minuteOnesView = null;
        yearThousandsView = null;
        yearHundredsView = null;
        yearTensView = null;
        yearOnesView = null;
        monthTensView = null;
        monthOnesView = null;
        monthDaySeparatorView = null;
        trailingView = null;
        dayTensView = null;
        dayOnesView = null;
        weekdayView = null;
        monthTensParams = null;
        monthOnesParams = null;
        monthDaySeparatorParams = null;
        dayTensParams = null;
        dayOnesParams = null;
        lastSecond = 0;
        lastMinute = 0;
        lastDay = 0;
        amPm = 0;
        initialized = false;
        // The three id arrays are filled before initViews runs, because initViews indexes them.
        // Calling it earlier would hit null arrays.
        colorDigitIds = new int[]{ R.drawable.clock_color_digit_0, R.drawable.clock_color_digit_1, R.drawable.clock_color_digit_2, R.drawable.clock_color_digit_3, R.drawable.clock_color_digit_4, R.drawable.clock_color_digit_5, R.drawable.clock_color_digit_6, R.drawable.clock_color_digit_7, R.drawable.clock_color_digit_8, R.drawable.clock_color_digit_9 };
        digitIds = new int[]{ R.drawable.clock_digit_0, R.drawable.clock_digit_1, R.drawable.clock_digit_2, R.drawable.clock_digit_3, R.drawable.clock_digit_4, R.drawable.clock_digit_5, R.drawable.clock_digit_6, R.drawable.clock_digit_7, R.drawable.clock_digit_8, R.drawable.clock_digit_9 };
        weekdayIds = new int[]{ R.drawable.clock_weekday_0, R.drawable.clock_weekday_1, R.drawable.clock_weekday_2, R.drawable.clock_weekday_3, R.drawable.clock_weekday_4, R.drawable.clock_weekday_5, R.drawable.clock_weekday_6 };
        timeZoneReceiver = new ClockTimeZoneReceiver(this);
        // Both constructors call this, so the layout is inflated and the settings observer is
        // registered as soon as the view is built, before any attach.
        this.initViews(context);
    }

    public LightDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = null;
        detached = false;
        hourTensView = null;
        hourOnesView = null;
        minuteTensView = null;
        minuteOnesView = null;
        yearThousandsView = null;
        yearHundredsView = null;
        yearTensView = null;
        yearOnesView = null;
        monthTensView = null;
        monthOnesView = null;
        monthDaySeparatorView = null;
        trailingView = null;
        dayTensView = null;
        dayOnesView = null;
        weekdayView = null;
        monthTensParams = null;
        monthOnesParams = null;
        monthDaySeparatorParams = null;
        dayTensParams = null;
        dayOnesParams = null;
        lastSecond = 0;
        lastMinute = 0;
        lastDay = 0;
        amPm = 0;
        initialized = false;
        colorDigitIds = new int[]{ R.drawable.clock_color_digit_0, R.drawable.clock_color_digit_1, R.drawable.clock_color_digit_2, R.drawable.clock_color_digit_3, R.drawable.clock_color_digit_4, R.drawable.clock_color_digit_5, R.drawable.clock_color_digit_6, R.drawable.clock_color_digit_7, R.drawable.clock_color_digit_8, R.drawable.clock_color_digit_9 };
        digitIds = new int[]{ R.drawable.clock_digit_0, R.drawable.clock_digit_1, R.drawable.clock_digit_2, R.drawable.clock_digit_3, R.drawable.clock_digit_4, R.drawable.clock_digit_5, R.drawable.clock_digit_6, R.drawable.clock_digit_7, R.drawable.clock_digit_8, R.drawable.clock_digit_9 };
        weekdayIds = new int[]{ R.drawable.clock_weekday_0, R.drawable.clock_weekday_1, R.drawable.clock_weekday_2, R.drawable.clock_weekday_3, R.drawable.clock_weekday_4, R.drawable.clock_weekday_5, R.drawable.clock_weekday_6 };
        timeZoneReceiver = new ClockTimeZoneReceiver(this);
        this.initViews(context);
    }

    void adjustHourForAmPm(int amPmMarker) {
        // Calendar.HOUR runs from 0 to 11, with marker 0 for AM and 1 for PM. In 12-hour mode,
        // hour 0 becomes 12 in both halves of the day.
        if(amPmMarker == 0 && !DateFormat.is24HourFormat(this.getContext()) && this.hour == 0) {
            this.hour = 12;
        }

        if(amPmMarker == 1) {
            // In 24-hour mode PM hours gain 12, so 3 PM becomes 15 and the 0 that stands for noon
            // becomes 12. AM hours stay at 0 to 11.
            if(DateFormat.is24HourFormat(this.getContext())) {
                this.hour += 12;
            }
            else if(this.hour == 0) {
                this.hour = 12;
            }
        }
    }

    private void initViews(Context context) {
        // The layout is inflated with no parent and added as the only child, so every findViewById
        // below searches it.
        View view = View.inflate(context, R.layout.alarm_clock_light_digital, null);
        this.context = context;
        TypedValue.applyDimension(1, 12f, context.getResources().getDisplayMetrics());
        this.addView(view);
        this.hourTensView = ((ImageView)this.findViewById(R.id.hour_tens));
        this.hourOnesView = ((ImageView)this.findViewById(R.id.hour_ones));
        this.separatorView = ((ImageView)this.findViewById(R.id.separator));
        this.minuteTensView = ((ImageView)this.findViewById(R.id.minute_tens));
        this.minuteOnesView = ((ImageView)this.findViewById(R.id.minute_ones));
        this.yearThousandsView = ((ImageView)this.findViewById(R.id.year_thousands));
        this.yearHundredsView = ((ImageView)this.findViewById(R.id.year_hundred));
        this.yearTensView = ((ImageView)this.findViewById(R.id.year_tens));
        this.yearOnesView = ((ImageView)this.findViewById(R.id.year_ones));
        this.monthTensView = ((ImageView)this.findViewById(R.id.month_tens));
        this.monthOnesView = ((ImageView)this.findViewById(R.id.month_ones));
        this.dayTensView = ((ImageView)this.findViewById(R.id.day_tens));
        this.dayOnesView = ((ImageView)this.findViewById(R.id.day_ones));
        this.weekdayView = ((ImageView)this.findViewById(R.id.week));
        this.monthDaySeparatorView = ((ImageView)this.findViewById(R.id.month_day_separator));
        this.trailingView = ((ImageView)this.findViewById(R.id.trailing));
        // The five date views must have margin-based layout params, or these casts throw
        // ClassCastException.
        this.monthTensParams = (ViewGroup.MarginLayoutParams)this.monthTensView.getLayoutParams();
        this.monthOnesParams = (ViewGroup.MarginLayoutParams)this.monthOnesView.getLayoutParams();
        this.monthDaySeparatorParams = (ViewGroup.MarginLayoutParams)this.monthDaySeparatorView.getLayoutParams();
        this.dayTensParams = (ViewGroup.MarginLayoutParams)this.dayTensView.getLayoutParams();
        this.dayOnesParams = (ViewGroup.MarginLayoutParams)this.dayOnesView.getLayoutParams();
        if(this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }

        this.calendar = Calendar.getInstance();
        // Fields 9, 10, 12, 13, 1, 2, 5 and 7 are Calendar.AM_PM, HOUR, MINUTE, SECOND, YEAR,
        // MONTH, DAY_OF_MONTH and DAY_OF_WEEK.
        this.amPm = this.calendar.get(9);
        this.hour = this.calendar.get(10);
        this.adjustHourForAmPm(this.amPm);
        this.minute = this.calendar.get(12);
        this.second = this.calendar.get(13);
        this.year = this.calendar.get(1);
        // MONTH is 0-based, so 1 is added. A month index of 8 becomes 9 and is drawn as 0 then 9.
        this.month = this.calendar.get(2) + 1;
        this.day = this.calendar.get(5);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives 0 to 6 for weekdayIds.
        this.weekday = this.calendar.get(7) - 1;
        // A single-digit hour hides its tens image (8 is View.GONE, 0 is VISIBLE) instead of
        // showing a leading zero. Hour 9 shows only 9, and hour 15 shows 1 and 5.
        if(this.hour / 10 == 0) {
            this.hourTensView.setVisibility(8);
        }
        else {
            this.hourTensView.setVisibility(0);
        }

        // updateColors reads this.context, which is set near the top of this method. Calling it
        // before that assignment would pass null to ThemeUtils.getColor.
        this.updateColors();
        this.hourTensView.setImageResource(this.colorDigitIds[this.hour / 10]);
        this.hourOnesView.setImageResource(this.colorDigitIds[this.hour % 10]);
        this.minuteTensView.setImageResource(this.colorDigitIds[this.minute / 10]);
        this.minuteOnesView.setImageResource(this.colorDigitIds[this.minute % 10]);
        // Picks the four year digits by division and remainders, so a year above 9999 would index
        // beyond digitIds.
        this.yearThousandsView.setImageResource(this.digitIds[this.year / 1000]);
        this.yearHundredsView.setImageResource(this.digitIds[this.year % 1000 / 100]);
        this.yearTensView.setImageResource(this.digitIds[this.year % 1000 % 100 / 10]);
        this.yearOnesView.setImageResource(this.digitIds[this.year % 1000 % 100 % 10]);
        this.monthTensView.setImageResource(this.digitIds[this.month / 10]);
        this.monthOnesView.setImageResource(this.digitIds[this.month % 10]);
        this.dayTensView.setImageResource(this.digitIds[this.day / 10]);
        this.dayOnesView.setImageResource(this.digitIds[this.day % 10]);
        this.weekdayView.setImageResource(this.weekdayIds[this.weekday]);
        this.settingsObserver = new SettingsObserver(this);
        // Because descendants are included, the observer is notified on a change to any setting
        // under Settings.System. Detach removes it.
        this.getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
        this.updateTimeFormat();
    }

    final void updateTimeFormat() {
        if(DateFormat.is24HourFormat(this.getContext())) {
            this.timeFormat = "h:mm";
        }
        else {
            this.timeFormat = "k:mm";
        }

    }

    public final void updateColors() {
        int color = ThemeUtils.getColor(this.context, LightDigitalClock.selectedColorKey);
        // When the theme returns -1, or sdkVersion is below 8, every filter is cleared instead of
        // tinted.
        if(DensityUtils.sdkVersion >= 8 && color != -1) {
            this.hourTensView.setColorFilter(color);
            this.hourOnesView.setColorFilter(color);
            this.separatorView.setColorFilter(color);
            this.minuteTensView.setColorFilter(color);
            this.minuteOnesView.setColorFilter(color);
            this.yearThousandsView.setColorFilter(color);
            this.yearHundredsView.setColorFilter(color);
            this.yearTensView.setColorFilter(color);
            this.yearOnesView.setColorFilter(color);
            this.monthTensView.setColorFilter(color);
            this.monthOnesView.setColorFilter(color);
            this.dayTensView.setColorFilter(color);
            this.dayOnesView.setColorFilter(color);
            this.weekdayView.setColorFilter(color);
            this.monthDaySeparatorView.setColorFilter(color);
            this.trailingView.setColorFilter(color);
        }
        else {
            this.hourTensView.clearColorFilter();
            this.hourTensView.clearColorFilter();
            this.hourOnesView.clearColorFilter();
            this.separatorView.clearColorFilter();
            this.minuteTensView.clearColorFilter();
            this.minuteOnesView.clearColorFilter();
            this.yearThousandsView.clearColorFilter();
            this.yearHundredsView.clearColorFilter();
            this.yearTensView.clearColorFilter();
            this.yearOnesView.clearColorFilter();
            this.monthTensView.clearColorFilter();
            this.monthOnesView.clearColorFilter();
            this.dayTensView.clearColorFilter();
            this.dayOnesView.clearColorFilter();
            this.weekdayView.clearColorFilter();
            this.monthDaySeparatorView.clearColorFilter();
            this.trailingView.clearColorFilter();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        // Back on a window after a detach, the clock watches the settings again.
        if (this.detached) {
            this.getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
        }
        this.detached = false;
        super.onAttachedToWindow();
        // A new Handler is made on each attach. The time-zone receiver delivers on it, so
        // ClockTimeZoneReceiver runs on the thread that attached the view.
        this.handler = new Handler();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        // Registered on every attach and unregistered on every detach, which keeps the two paired.
        this.getContext().registerReceiver(this.timeZoneReceiver, filter, null, this.handler);
        try {
            this.tickRunnable = new TickRunnable(this);
            // run is called directly, so its first step happens on this thread before
            // onAttachedToWindow returns. An OutOfMemoryError from it is swallowed.
            this.tickRunnable.run();
        } 
        catch(OutOfMemoryError e) {
            
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(this.timeZoneReceiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // That and any other exception are ignored.
                this.getContext().unregisterReceiver(this.timeZoneReceiver);
            }
            catch(IllegalArgumentException ignored) {
                
            }
            catch(Exception ignored) {

            }

        }

        // Pairs with the registration in initViews or onAttachedToWindow. Setting detached below
        // lets the next attach register again.
        this.getContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        this.detached = true;
    }
}
