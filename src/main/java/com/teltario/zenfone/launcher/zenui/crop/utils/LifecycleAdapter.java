/*
 * Implements each LifecycleListener callback as a no-op, so subclasses override only what they
 * need.
 */
package com.teltario.zenfone.launcher.zenui.crop.utils;

/*
 * Empty implementation of LifecycleListener
 */
public class LifecycleAdapter implements LifecycleListener {

  @Override
  public void onDestroy() {
    
  }

  @Override
  public void onStop() {
    
  }

  @Override
  public void onStart() {
    
  }
}
