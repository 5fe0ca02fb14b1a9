/*
 * Defines a clock-and-weather widget view. After inflation it finds the jalmelio_weather_time
 * child, sends long presses on it to the widget's own long-click handling and taps to a
 * WidgetClickListener, and builds the date and time formats. Both constructors set the same
 * defaults and create a WidgetHandler bound to the widget.
 */
package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.AppConstants;
import com.teltario.zenfone.launcher.zenui.widget.aJalmeLioWidgetView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class aJalmeLioClockWeatherWidgetView extends aJalmeLioWidgetView implements View.OnLongClickListener {
    Launcher launcher;
    String packageName;
    String className;
    private String fallbackPackage;
    private String fallbackClass;
    /**
     * Runs parallel to classNames and is assigned from AppConstants by reference, so the widget
     * shares those arrays. The fallback pair likewise comes from the CALENDAR arrays.
     */
    String[] packageNames;
    String[] classNames;
    private String[] fallbackPackages;
    private String[] fallbackClasses;
    /**
     * Holds three slots, all null after construction.
     */
    private RelativeLayout[] layouts;
    private View clockView;
    private TextView dateView;
    String timeText;
    String weekdayText;
    private TextView weatherView;
    private TextView statusView;
    private ImageView iconView1;
    private ImageView iconView2;
    private ImageView iconView3;
    SimpleDateFormat dateFormat;
    SimpleDateFormat timeFormat;
    private Handler updateHandler;
    String lastDateText;
    private int counter;
    /**
     * Starts at 8, the same value AiJalmeLioDigitalClockWeather uses, which no Date.getDay result
     * (0 to 6) equals.
     */
    int lastDay;
    private String pendingText;
    String dateText;
    Date currentDate;
    TextView timeView;
    TextView weekdayView;
    private TextView extraView;
    private PopupWindow popupWindow;

    public aJalmeLioClockWeatherWidgetView(Context context) {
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
        layouts = new RelativeLayout[3];
        clockView = null;
        timeView = null;
        weekdayView = null;
        dateView = null;
        extraView = null;
        weatherView = null;
        statusView = null;
        iconView1 = null;
        iconView2 = null;
        iconView3 = null;
        packageName = null;
        className = null;
        fallbackPackage = null;
        fallbackClass = null;
        packageNames = AppConstants.CLOCK_PACKAGES;
        classNames = AppConstants.CLOCK_ACTIVITIES;
        fallbackPackages = AppConstants.CALENDAR_PACKAGES;
        fallbackClasses = AppConstants.CALENDAR_ACTIVITIES;
        popupWindow = null;
        updateHandler = new WidgetHandler(this);
    }

    public aJalmeLioClockWeatherWidgetView(Context context, AttributeSet attrs) {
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
        layouts = new RelativeLayout[3];
        clockView = null;
        timeView = null;
        weekdayView = null;
        dateView = null;
        extraView = null;
        weatherView = null;
        statusView = null;
        iconView1 = null;
        iconView2 = null;
        iconView3 = null;
        packageName = null;
        className = null;
        fallbackPackage = null;
        fallbackClass = null;
        packageNames = AppConstants.CLOCK_PACKAGES;
        classNames = AppConstants.CLOCK_ACTIVITIES;
        fallbackPackages = AppConstants.CALENDAR_PACKAGES;
        fallbackClasses = AppConstants.CALENDAR_ACTIVITIES;
        popupWindow = null;
        updateHandler = new WidgetHandler(this);
    }

    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null when the inflated layout has no child with this id, and the
        // next line would then throw NullPointerException.
        this.clockView = this.findViewById(R.id.jalmelio_weather_time);
        // Unlike AiJalmeLioDigitalClockWeather, this attaches the listeners without checking the
        // theme.
        clockView.setOnLongClickListener(this);
        this.clockView.setOnClickListener(new WidgetClickListener(this));
        // Each widget builds its own SimpleDateFormat instances in the default locale, so no
        // format object is shared between widgets.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.timeFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns what performLongClick returns, so the child reports the press as consumed only
        // when the widget's own long-click handling consumed it.
        return this.performLongClick();
    }
}
