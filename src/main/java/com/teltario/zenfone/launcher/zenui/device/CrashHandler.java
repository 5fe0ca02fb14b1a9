/*
 * Catches uncaught exceptions app-wide, appends their stack traces to the log kept by LogFile, and
 * then passes them to the handler that was installed before. init must run before any crash: it
 * keeps the context needed for the version lookup, saves the prior default handler and installs
 * this singleton in its place. For a non-null throwable, uncaughtException starts a LooperThread,
 * logs the trace, waits three seconds and then delegates.
 */
package com.teltario.zenfone.launcher.zenui.device;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static CrashHandler INSTANCE = new CrashHandler();

  private Thread.UncaughtExceptionHandler defaultHandler;

  private Context context;

  private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

  private CrashHandler() {
  }

  public static CrashHandler getInstance() {
    return INSTANCE;
  }

  public final void init(Context aContext) {

    this.context = aContext;
    // Saved before being replaced, so crashes can still reach the previous handling afterwards.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable ex) {

    boolean bool = false;

    if (ex != null) {
      new LooperThread(this).start();
      logCrash(ex);
      bool = true;

    }

    if ((bool) || (this.defaultHandler == null)) {
      // Give the crash log time to be written before handing over to the previous handler
      try {
        Thread.sleep(3000);
      } catch (InterruptedException e) {
      }

      this.defaultHandler.uncaughtException(thread, ex);

    } else {
      this.defaultHandler.uncaughtException(thread, ex);
    }
  }

  private String logCrash(Throwable ex) {
    StringWriter info = new StringWriter();
    PrintWriter printWriter = new PrintWriter(info);
    // printStackTrace writes the full trace, and the loop below then adds each cause's trace again
    // in turn.
    ex.printStackTrace(printWriter);
    Throwable th = ex.getCause();
    while (th != null) {
      th.printStackTrace(printWriter);
      th = th.getCause();
    }
    printWriter.close();
    String result = info.toString();
    long timemillis = System.currentTimeMillis();
    String time = this.dateFormat.format(new Date());
    PackageManager pm = this.context.getPackageManager();
    // Stays 0 if the package lookup fails, so the entry is still written.
    int versionCode = 0;
    try {
      versionCode = pm.getPackageInfo(this.context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Entry layout is crash : <timestamp>:<versionCode>:<traces>, with the timestamp in
    // yyyy-MM-dd-HH-mm-ss form.
    LogFile.writeLog("crash" + " : " + time + ":" + versionCode + ":" + result);
    return null;
  }
}
