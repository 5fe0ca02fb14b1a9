/*
 * Holds fixed storage paths and lists of known calendar and clock component names. PIC_DIR and
 * UPDATE_DIR are built once, when the class loads, from the external storage root. Each activity
 * array has the same length as its package array (10 calendar entries, 15 clock entries), so one
 * index picks an entry from each.
 */
package com.teltario.zenfone.launcher.zenui.device;

import android.os.Environment;

public final class AppConstants {
  /**
   * The trailing slash lets a file name be appended directly, as in PIC_DIR + name.
   */
  public static final String PIC_DIR = Environment.getExternalStorageDirectory().toString() + "/jalmelio/pic/";
  public static final String UPDATE_DIR = Environment.getExternalStorageDirectory().toString() + "/jalmelio/update/";
  /**
   * Entries repeat, and a class name need not begin with the package at the same index in
   * CALENDAR_PACKAGES: index 2 pairs com.android.calendar.LaunchActivity with
   * com.google.android.calendar.
   */
  public static final String[] CALENDAR_ACTIVITIES = {
      "com.android.calendar.LaunchActivity", "com.android.calendar.AllInOneActivity", "com.android.calendar.LaunchActivity",
      "com.android.calendar.AllInOneActivity", "com.htc.calendar.LaunchActivity", "com.wwdev.ldclock.CalendarActivity",
      "com.lenovo.app.Calendar.MonthUI", "com.bbk.calendar.LaunchActivity", "com.android.calendar.AllInOneActivity",
      "com.android.calendar.activity.CalendarActivity"};
  public static final String[] CALENDAR_PACKAGES = {
      "com.android.calendar", "com.android.calendar", "com.google.android.calendar", "com.google.android.calendar",
      "com.htc.calendar", "com.wwdev.ldclock", "com.lenovo.app.Calendar", "com.bbk.calendar", "com.motorola.calendar",
      "com.android.calendar"};
  /**
   * When read by shared index with CLOCK_PACKAGES the order matters: index 10 pairs
   * com.android.deskclock.DeskClock with com.google.android.deskclock.
   */
  public static final String[] CLOCK_ACTIVITIES = {
      "com.android.alarmclock.AlarmClock", "com.android.deskclock.AlarmClock", "com.android.deskclock.DeskClock",
      "com.android.deskclock.DeskClockTabActivity", "com.digitalaria.clock.MainActivity", "com.htc.android.worldclock.WorldClockTabControl",
      "com.iworks.clock.tabwidget.ClockTabWidget", "com.sec.android.app.clockpackage.ClockPackage", "jp.co.sharp.android.timerapps.TimerAppsActivity",
      "zte.com.cn.alarmclock.AlarmClock", "com.android.deskclock.DeskClock", "com.motorola.blur.alarmclock.AlarmClock",
      "com.android.clock.Clock", "com.lenovomobile.clock.Clock", "com.android.deskclock.AlarmClock"};
  public static final String[] CLOCK_PACKAGES = {
      "com.android.alarmclock", "com.android.deskclock", "com.android.deskclock", "com.android.deskclock",
      "com.digitalaria.clock", "com.htc.android.worldclock", "com.iworks.clock", "com.sec.android.app.clockpackage",
      "jp.co.sharp.android.timerapps", "zte.com.cn.alarmclock", "com.google.android.deskclock", "com.motorola.blur.alarmclock",
      "com.android.deskclock", "com.lenovomobile.deskclock", "com.android.deskclock"};
}
