/*
 * Service that polls memory every pollIntervalMs through MemoryPollTask and reports the usage
 * percent to progressListener. It also holds the percent and freed-memory arithmetic. The memory
 * figures are static, so TaskManager's placeholder instance and the bound one share totalMemory,
 * previousRatio and freedMemoryMb. onCreate reads the total and schedules the first poll, and
 * onDestroy removes it.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class TaskManagerService extends Service
{
    /**
     * Zero until onCreate runs; MemoryPollTask divides by it.
     */
    static long totalMemory;
    private static int memoryPercent = 0;
    public static int freedMemoryMb = 0;
    static int pollIntervalMs = 5000;
    /**
     * Used fraction from the last updateMemoryStats call; it starts at 0.
     */
    private static double previousRatio;
    Handler handler = new Handler();
    ProgressListener progressListener;
    private Runnable pollTask = new MemoryPollTask(this);

    /**
     * Rounds half up for non-negative values: 2.4 gives 2, 2.5 gives 3.
     */
    private static int roundToInt(double value)
    {
        int i = (int)value;
        if (value < i + 0.5)
            return i;
        return (int)(value + 0.5);
    }

    public final int computeMemoryPercent(double available, double total)
    {
        try
        {
            // Used share as a percent: 1.5 GB free of 4 GB is 100 * (1 - 0.375) = 62.5, which
            // rounds to 63.
            double d = 100.0D * (1.0D - available / total);
            memoryPercent = roundToInt(d);
            return memoryPercent;
        }
        catch (NullPointerException e)
        {
            try
            {
                computeMemoryPercent(available, total);
                return memoryPercent;
            }
            catch (Exception e2)
            {
            }
        }
        return memoryPercent;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Read once per service creation, since total memory does not change while it runs.
        totalMemory = MemoryUtils.getTotalMemory();
        this.handler.postDelayed(this.pollTask, pollIntervalMs);
    }

    @Override
    public void onDestroy()
    {
        this.handler.removeCallbacks(this.pollTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new TaskManagerBinder(this);
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
    }

    public final void setProgressListener(ProgressListener listener)
    {
        this.progressListener = listener;
    }

    public final int updateMemoryStats(double available, double total)
    {
        // d2 is the available memory implied by the previous reading: with previousRatio 0.75 and
        // 4096 MB total it is 1024 MB, so 1536 MB free now gives freedMemoryMb 512.
        double d1 = available / total;
        double d2 = (1.0D - previousRatio) * total;
        // On the first call previousRatio is 0, so d2 equals total, available cannot exceed it,
        // and freed is 0.
        if ((available > d2) && (d2 > 0.0D))
            freedMemoryMb = roundToInt((available - d2) / 1024.0D / 1024.0D);
        else
            freedMemoryMb = 0;
        // Every caller, including attach and both animation passes, moves the baseline to this
        // reading.
        previousRatio = 1.0D - d1;
        memoryPercent = roundToInt(100.0D * previousRatio);
        return memoryPercent;
    }
}
