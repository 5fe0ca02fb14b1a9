/*
 * Launcher widget that shows memory usage as a percent on one of three progress bars chosen by
 * level, and frees memory on request. attach stores the launcher, binds TaskManagerService and
 * draws a first reading; after that the service's polling feeds ConnectionProgressListener, then
 * progressHandler, then the bars. startClearing runs ClearTaskRunnable on a new thread, which
 * calls killAppsAndAnimateDown and then animateProgressUp while the running flag holds polled
 * updates back. onFinishInflate has to run before attach or any progress message, since it looks
 * up the bars.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.teltario.zenfone.launcher.zenui.AppInfo;
import com.teltario.zenfone.launcher.zenui.BubbleTextView;
import com.teltario.zenfone.launcher.zenui.ItemInfo;
import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.LauncherModel;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskManager extends LinearLayout
  {
    static int currentProgress = 0;
    private Context context = null;
    Launcher launcher = null;
    TaskManagerProgressBar lowProgressBar = null;
    TaskManagerProgressBar midProgressBar = null;
    TaskManagerProgressBar highProgressBar = null;
    private LinearLayout backgroundLayout = null;
    private BubbleTextView titleText = null;
    /**
     * Written by the listener and by the animation loops, each of which obtains a new message
     * before sending.
     */
    Message pendingMessage = null;
    private int pendingIndex = 0;
    boolean running = true;
    /**
     * A locally constructed instance so updateMemoryStats works before binding; onServiceConnected
     * replaces it with the bound service, and both share that class's static memory fields.
     */
    TaskManagerService service = new TaskManagerService();
    private ServiceConnection serviceConnection = new TaskManagerConnection(this);
    private boolean serviceBound = false;
    Handler progressHandler = new ProgressHandler(this);

    public TaskManager(Context context)
    {
        super(context);
        this.context = context;
    }

    public TaskManager(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.context = context;
    }

    /**
     * Above 80 shows the high bar, 61 to 80 the mid bar, 60 and below the low bar; for example 75
     * shows mid.
     */
    final void updateVisibility(int progress)
    {
        if (progress > 80)
        {
            this.lowProgressBar.setVisibility(View.GONE);
            this.midProgressBar.setVisibility(View.GONE);
            this.highProgressBar.setVisibility(View.VISIBLE);
            return;
        }
        if (progress > 60)
        {
            this.lowProgressBar.setVisibility(View.GONE);
            this.midProgressBar.setVisibility(View.VISIBLE);
            this.highProgressBar.setVisibility(View.GONE);
            return;
        }

        this.lowProgressBar.setVisibility(View.VISIBLE);
        this.midProgressBar.setVisibility(View.GONE);
        this.highProgressBar.setVisibility(View.GONE);

    }

    /**
     * The reading taken first stores the current usage as the baseline, so the second reading in
     * animateProgressUp measures freed memory against it. It then kills background processes for
     * the apps in the launcher model's item list, or for every installed package when that list is
     * empty, skipping two fixed package names, and counts the gauge down from the first reading.
     */
    final synchronized void killAppsAndAnimateDown()
    {
        int i = this.service.updateMemoryStats(MemoryUtils.getAvailableMemory(this.launcher), MemoryUtils.getTotalMemory());
        ActivityManager activityManager = (ActivityManager)this.launcher.getSystemService("activity");
        // The shallow copy is iterated, so changes to the shared item list during the loop do not
        // reach it.
        ArrayList items = (ArrayList)LauncherModel.holder.items.clone();
        if ((items.isEmpty()) || (items.size() == 0))
        {
            List installedPackages = this.launcher.getPackageManager().getInstalledPackages(8192);
            int k = installedPackages.size();
            for (int n = 0; n < k; n++)
            {
                String packageName = ((PackageInfo)installedPackages.get(n)).packageName;
                if ((!packageName.equals("com.jalmelio.launcher")) && (!packageName.equals("com.android.providers.downloads.ui")))
                {
                    // From SDK 8, killBackgroundProcesses is used; before that, restartPackage is
                    // used and the launcher's own package is skipped.
                    if (DensityUtils.sdkVersion >= 8)
                        activityManager.killBackgroundProcesses(packageName);
                    else if (!packageName.equals(this.launcher.getPackageName()))
                        activityManager.restartPackage(packageName);
                }
            }
        }
        else
        {
            Iterator iterator = items.iterator();
            while (iterator.hasNext())
            {
                ItemInfo itemInfo = (ItemInfo)iterator.next();
                if ((itemInfo instanceof AppInfo))
                {
                    AppInfo appInfo = (AppInfo)itemInfo;
                    appInfo.componentName.flattenToString();
                    String packageName = appInfo.componentName.getPackageName();
                    if ((!packageName.equals("com.jalmelio.launcher")) && (!packageName.equals("com.android.providers.downloads.ui")))
                        if (DensityUtils.sdkVersion >= 8)
                            activityManager.killBackgroundProcesses(packageName);
                        else if (!packageName.equals(this.launcher.getPackageName()))
                            activityManager.restartPackage(packageName);
                }
            }
        }

        // Counts the progress down two steps at a time
        while (i > 0)
        {
            // Each pass sends i and then subtracts two: 75 sends 75, 73, down to 1 and 74 sends 74
            // down to 2, with 28 ms per step, so 75 takes 38 steps, about 1.06 s.
            this.pendingMessage = this.progressHandler.obtainMessage();
            this.pendingMessage.arg1 = i--;
            this.progressHandler.sendMessage(this.pendingMessage);
            try
            {
                Thread.sleep(28L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            i--;
        }
    }

    /**
     * The second reading gives the new usage and sets freedMemoryMb; the gauge counts up from 0 in
     * steps of two.
     */
    final synchronized void animateProgressUp()
    {
        int i = this.service.updateMemoryStats(MemoryUtils.getAvailableMemory(this.launcher), MemoryUtils.getTotalMemory());
        int j = 0;
        // Counts the progress up two steps at a time
        while (j <= i)
        {
            // With i = 51 the values sent are 0, 2, through 50; j then becomes 52 and stops the
            // loop, so an odd target ends one below it.
            this.pendingMessage = this.progressHandler.obtainMessage();
            this.pendingMessage.arg1 = j++;
            this.progressHandler.sendMessage(this.pendingMessage);
            try
            {
                Thread.sleep(28L);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            j++;
        }
    }

    /**
     * The sleeps in the animation run on this worker thread, not the UI thread; both animation
     * methods are synchronized, so two runs do not interleave their counting.
     */
    public final void startClearing()
    {
        new Thread(new ClearTaskRunnable(this)).start();
    }

    /**
     * The launcher is set first because bindTaskService and the memory reading both use it.
     */
    public final void attach(Launcher launcher)
    {
        this.launcher = launcher;
        bindTaskService();
        int i = this.service.updateMemoryStats(MemoryUtils.getAvailableMemory(this.launcher), MemoryUtils.getTotalMemory());
        updateVisibility(i);
        this.lowProgressBar.setProgress(i);
        this.midProgressBar.setProgress(i);
        this.highProgressBar.setProgress(i);
    }

    private void bindTaskService()
    {
        // The flag stops attach and onAttachedToWindow from binding twice.
        if (this.serviceBound)
            return;
        Intent intent = new Intent("com.jalmelio.taskmanager.service");
        // A service intent must name its package (API 21+); the action picks the service in it.
        intent.setPackage(this.launcher.getPackageName());
        // Flag 1 is BIND_AUTO_CREATE, so binding also creates the service; the result tells
        // whether the bind was accepted.
        this.serviceBound = this.launcher.getApplicationContext().bindService(intent, this.serviceConnection, 1);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Before attach there is no launcher, so binding waits for attach.
        if (this.launcher != null)
            bindTaskService();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Unbinds through the application context, the same context used to bind.
        if (this.serviceBound)
        {
            this.launcher.getApplicationContext().unbindService(this.serviceConnection);
            this.serviceBound = false;
        }
    }

    @Override
    protected void onFinishInflate()
    {
        // Resolves the container and the three bars from the inflated layout and gives the
        // container the theme's default icon background bitmap.
        this.backgroundLayout = ((LinearLayout)findViewById(R.id.layout_container));
        BitmapDrawable drawable = new BitmapDrawable(this.context.getResources(), ThemeIcons.getDefaultIconBackground(this.context));
        this.backgroundLayout.setBackgroundDrawable(drawable);
        this.lowProgressBar = ((TaskManagerProgressBar)findViewById(R.id.low));
        this.midProgressBar = ((TaskManagerProgressBar)findViewById(R.id.mid));
        this.highProgressBar = ((TaskManagerProgressBar)findViewById(R.id.high));
        this.titleText = ((BubbleTextView)findViewById(R.id.title_text));
    }
}
