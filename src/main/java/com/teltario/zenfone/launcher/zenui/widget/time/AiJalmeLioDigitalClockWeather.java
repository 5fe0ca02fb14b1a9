/*
 * Shows a clock-and-weather widget whose weekday and time text ClockUpdateHandler refreshes, and
 * whose taps open other apps. Both constructors set the same defaults and create that handler.
 * onFinishInflate finds the two tappable layouts and builds the two formats the handler reads.
 * When ThemeUtils.longClickEnabled is set, a tap on the clock runs WeatherClickListener over the
 * CLOCK arrays, and a tap on the weather-name layout runs LaunchClickListener over the CALENDAR
 * arrays. setLauncher must be called before any tap, because both listeners go through the
 * launcher's package manager.
 */
package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.AppConstants;
import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;
import com.teltario.zenfone.launcher.zenui.widget.aJalmeLioWidgetView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AiJalmeLioDigitalClockWeather extends aJalmeLioWidgetView implements View.OnLongClickListener {
    Launcher launcher;
    /**
     * Compared by ClockUpdateHandler with Date.getDay, which returns 0 to 6. The starting value 8
     * never equals a real day, so the first message passes that check.
     */
    int lastDay;
    TextView timeView;
    String packageName;
    String className;
    /**
     * LaunchClickListener writes each candidate it tries into this field and fallbackClass. After
     * a tap they hold the last pair tried.
     */
    String fallbackPackage;
    String fallbackClass;
    /**
     * Runs parallel to classNames: entry i of each forms one component, and the listeners read
     * classNames at every index of packageNames. The field is assigned from AppConstants by
     * reference, so both names refer to the same array.
     */
    String[] packageNames;
    String[] classNames;
    String[] fallbackPackages;
    String[] fallbackClasses;
    private RelativeLayout weatherLayout;
    private RelativeLayout clockLayout;
    private TextView dateView;
    String timeText;
    String weekdayText;
    String dateText;
    SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;
    Handler updateHandler;
    /**
     * Holds the last text formatted by timeFormat. The handler leaves the views alone while the
     * new text equals it.
     */
    String lastDateText;
    private int counter;
    private String pendingText;
    Date currentDate;
    TextView weekdayView;
    private TextView extraView;

    public AiJalmeLioDigitalClockWeather(Context context) {
        super(context);
        dateFormat = null;
        timeFormat = null;
        counter = 0;
        lastDay = 8;
        currentDate = null;
        pendingText = "";
        lastDateText = "";
        dateText = "";
        weekdayText = "";
        timeText = "";
        weatherLayout = null;
        clockLayout = null;
        weekdayView = null;
        timeView = null;
        dateView = null;
        extraView = null;
        packageName = null;
        className = null;
        fallbackPackage = null;
        fallbackClass = null;
        packageNames = AppConstants.CLOCK_PACKAGES;
        classNames = AppConstants.CLOCK_ACTIVITIES;
        fallbackPackages = AppConstants.CALENDAR_PACKAGES;
        fallbackClasses = AppConstants.CALENDAR_ACTIVITIES;
        updateHandler = new ClockUpdateHandler(this);
    }

    public AiJalmeLioDigitalClockWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
        dateFormat = null;
        timeFormat = null;
        counter = 0;
        lastDay = 8;
        currentDate = null;
        pendingText = "";
        lastDateText = "";
        dateText = "";
        weekdayText = "";
        timeText = "";
        weatherLayout = null;
        clockLayout = null;
        weekdayView = null;
        timeView = null;
        dateView = null;
        extraView = null;
        packageName = null;
        className = null;
        fallbackPackage = null;
        fallbackClass = null;
        packageNames = AppConstants.CLOCK_PACKAGES;
        classNames = AppConstants.CLOCK_ACTIVITIES;
        fallbackPackages = AppConstants.CALENDAR_PACKAGES;
        fallbackClasses = AppConstants.CALENDAR_ACTIVITIES;
        updateHandler = new ClockUpdateHandler(this);
    }

    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.clockLayout = (RelativeLayout)this.findViewById(R.id.clock);
        this.weatherLayout = (RelativeLayout)this.findViewById(R.id.weather_name_layout);
        // Without this theme flag no listener is attached, and taps on these layouts do nothing
        // here.
        if(ThemeUtils.longClickEnabled) {
            this.clockLayout.setOnLongClickListener(this);
            this.clockLayout.setOnClickListener(new WeatherClickListener(this));
            this.weatherLayout.setOnClickListener(new LaunchClickListener(this));
            this.weatherLayout.setOnLongClickListener(this);
        }

        // ClockUpdateHandler dereferences both formats, so a message handled before
        // onFinishInflate throws NullPointerException.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.timeFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public boolean onLongClick(View view) {
        // Hands a long press on a child layout to the widget's own long-click handling and returns
        // whether that consumed it.
        return this.performLongClick();
    }
}
