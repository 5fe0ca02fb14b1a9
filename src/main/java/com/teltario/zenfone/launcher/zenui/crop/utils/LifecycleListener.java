package com.teltario.zenfone.launcher.zenui.crop.utils;

/*
 * Listens for the lifecycle events of a MonitoredActivity.
 */
public interface LifecycleListener {

  /**
   * Called when the activity is stopped.
   */
  public abstract void onStop();

  /**
   * Called when the activity is started.
   */
  public abstract void onStart(); 

  /**
   * Called when the activity is destroyed.
   */
  public abstract void onDestroy();

}
