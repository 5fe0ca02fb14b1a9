/*
 * Runs on the worker thread that TaskManager.startClearing starts. It pauses the polled progress
 * updates, kills app processes while counting the gauge down, then counts it back up to the new
 * usage. Next it shows a toast with the freed megabytes, or a fallback message when nothing was
 * freed, and re-enables the updates.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.appcompat.R;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

final class ClearTaskRunnable  implements Runnable
  {
    final TaskManager taskManager;

    ClearTaskRunnable( TaskManager taskManager)
    {
      this.taskManager = taskManager;
    }

    @Override
    public final  void run()
    {
      // With running false, ConnectionProgressListener drops service readings, so they do not jump
      // the bars in the middle of the animation.
      taskManager.running = false;
      taskManager.killAppsAndAnimateDown();
      // The toast is shown from this non-UI thread, which needs its own Looper; Looper.loop() at
      // the end keeps the thread processing its messages and does not return until that looper
      // quits.
      Looper.prepare();
      taskManager.animateProgressUp();
      // freedMemoryMb is set by updateMemoryStats in the two animation calls; with 150 the text is
      // the first resource string, then "150", then the suffix string.
      if (TaskManagerService.freedMemoryMb > 0)
      {
        Context context = taskManager.getContext();
        StringBuilder messageBuilder = new StringBuilder(String.valueOf(taskManager.launcher.getResources().getString(R.color.material_grey_800)));
        int freedMb = TaskManagerService.freedMemoryMb;
        Resources resources = taskManager.launcher.getResources();
        String suffix = resources.getString(R.color.material_grey_850);
        DensityUtils.showToast(context, messageBuilder.append(freedMb).append(suffix).toString(), 0);
      }
      else
      {
        DensityUtils.showToast(taskManager.getContext(), R.color.material_grey_900, 0);
      }
      Launcher.isClear = true;
      taskManager.running = true;
      Looper.loop();
    }
  }
