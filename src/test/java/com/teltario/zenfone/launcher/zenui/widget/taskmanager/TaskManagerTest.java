/*
 * Robolectric tests of the task manager widget running inside a real Launcher. A custom
 * ActivityManager shadow resets available memory to half the total whenever a background app is
 * killed. Tests write available memory into that shadow, attach the widget, and check which of the
 * low, mid and high progress bars is shown: at most 60% used shows low, 61 to 80 shows mid, above
 * 80 shows high. Other tests cover cleaning, which waits on the static Launcher.isClear; readings
 * from the bound service; and the freed-memory arithmetic in TaskManagerService.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The task manager widget (type 3): memory use on its bars, and cleaning. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskManagerTest.FreeingActivityManager.class)
public class TaskManagerTest {
    /** A device on which killing a background app frees a quarter of the memory. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Calling super keeps the shadow's record of the killed package, which the cleaning
            // test checks afterwards.
            super.killBackgroundProcesses(packageName);
            // From a quarter of the memory available, this sets half available, so a kill gives
            // back a quarter of the total.
            setMemoryInfo(available(MemoryUtils.getTotalMemory() / 2));
        }
    }

    private Launcher launcher;
    private TaskManager taskManager;

    /**
     * Builds a MemoryInfo with only availMem set; all other fields keep their defaults.
     */
    static ActivityManager.MemoryInfo available(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        return info;
    }

    private void setAvailable(long bytes) {
        // The extracted shadow is the FreeingActivityManager installed by @Config.
        ShadowActivityManager shadow = Shadow.extract(launcher.getSystemService(ActivityManager.class));
        shadow.setMemoryInfo(available(bytes));
    }

    /** What the model queued for this test's launcher runs while that launcher is alive. */
    @org.junit.After
    public void drainModel() {
        com.teltario.zenfone.launcher.zenui.LauncherTest.idleLoader();
    }

    @Before
    public void placeWidget() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // the model binds the desktop now, not during a later test
        com.teltario.zenfone.launcher.zenui.LauncherTest.idleLoader();
        // The widget is inflated without a parent; each test attaches it to the launcher itself.
        taskManager = (TaskManager) LayoutInflater.from(launcher).inflate(R.layout.widget_task_manager, null);
    }

    @Test
    public void attachShowsMemoryUseOnTheBarOfItsLevel() {
        setAvailable(MemoryUtils.getTotalMemory() / 4);
        taskManager.attach(launcher);
        // With a quarter available, 75% is used. That lies in the 61 to 80 band, so the mid bar
        // shows 75.
        assertEquals(75, taskManager.midProgressBar.getProgress());
        assertEquals(View.VISIBLE, taskManager.midProgressBar.getVisibility());
        assertEquals(View.GONE, taskManager.highProgressBar.getVisibility());
    }

    @Test
    public void cleaningKillsBackgroundAppsAndToastsTheFreedMemory() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.music";
        shadowOf(launcher.getPackageManager()).installPackage(app);
        setAvailable(MemoryUtils.getTotalMemory() / 4);
        taskManager.attach(launcher);
        // The static flag is cleared first, so the poll below waits for this run to finish. The
        // poll lasts at most 1000 rounds of 10 ms, about 10 s.
        Launcher.isClear = false;
        taskManager.startClearing();
        for (int i = 0; i < 1000 && !Launcher.isClear; i++) {
            Thread.sleep(10);
        }
        // Runs the main-thread work queued by the cleaning, such as the toast and the bar update.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Launcher.isClear);
        // "Freed <MB> MB of memory": the quarter of the memory the kills gave back
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Freed "));
        // Stripping every non-digit leaves the MB figure. It must equal a quarter of total memory
        // in MB, within 1.
        assertEquals(MemoryUtils.getTotalMemory() / 4 / 1048576.0, Long.parseLong(toast.replaceAll("\\D", "")), 1.0);
        // After the kill, half the memory is available, so 50% is used and the low bar shows.
        assertEquals(50, taskManager.lowProgressBar.getProgress());
        assertEquals(View.VISIBLE, taskManager.lowProgressBar.getVisibility());
        ShadowActivityManager shadowAm = Shadow.extract(launcher.getSystemService(ActivityManager.class));
        assertTrue(shadowAm.getBackgroundPackage() != null);
    }

    @Test
    public void barsFollowTheBoundServiceReadings() {
        // The shadow routes this bind intent to the service through a TaskManagerBinder wrapping
        // it.
        Intent bind = new Intent("com.jalmelio.taskmanager.service").setPackage(launcher.getPackageName());
        TaskManagerService service = Robolectric.setupService(TaskManagerService.class);
        shadowOf(launcher.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(launcher, TaskManagerService.class), new TaskManagerBinder(service));
        setAvailable(MemoryUtils.getTotalMemory() / 4);
        taskManager.attach(launcher);
        // Idling lets the bind connect and the first reading arrive at the quarter-available
        // level.
        shadowOf(Looper.getMainLooper()).idle();
        setAvailable(MemoryUtils.getTotalMemory() / 10);
        // the service reads memory every 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(90, taskManager.highProgressBar.getProgress());
        assertEquals(View.VISIBLE, taskManager.highProgressBar.getVisibility());
    }

    @Test
    public void barLevelsChangeAbove60AndAbove80() {
        // These are the band edges: 60 is still low, 61 and 80 are mid, and 81 is high.
        int[] progress = {60, 61, 80, 81};
        View[] shown = {taskManager.lowProgressBar, taskManager.midProgressBar, taskManager.midProgressBar,
                taskManager.highProgressBar};
        for (int i = 0; i < progress.length; i++) {
            taskManager.updateVisibility(progress[i]);
            assertEquals(View.VISIBLE, shown[i].getVisibility());
        }
    }

    @Test
    public void freedMemoryIsWhatExceedsTheLastUsedShare() {
        TaskManagerService service = new TaskManagerService();
        double gib = 1024.0 * 1024 * 1024;
        // The first call sets the baseline. Repeating it, 0.8 of 4 GiB free is 80% used, and
        // nothing was freed.
        service.updateMemoryStats(0.8 * gib, 4 * gib);
        assertEquals(80, service.updateMemoryStats(0.8 * gib, 4 * gib));
        assertEquals(0, TaskManagerService.freedMemoryMb);
        // 0.8 GiB free was expected; 1.3 GiB is free now
        assertEquals(68, service.updateMemoryStats(1.3 * gib, 4 * gib));
        // 1.3 minus 0.8 GiB is 0.5 GiB, which is 512 MB, kept in a static field.
        assertEquals(512, TaskManagerService.freedMemoryMb);
    }
}
