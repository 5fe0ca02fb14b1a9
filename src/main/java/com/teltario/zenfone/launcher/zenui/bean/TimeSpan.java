/*
 * Both long fields start at 0, and the class declares no methods.
 */
package com.teltario.zenfone.launcher.zenui.bean;

/**
 * 表示一个存活的时间点,包括开始时间和结束时间
 */

public class TimeSpan {
    private long startTime = 0;
    private long endTime = 0;
}
