/*
 * Activity that keeps a list of LifecycleListener objects and forwards its start, stop and destroy
 * callbacks to each one after the superclass call. Listeners register and unregister themselves; a
 * ProgressTask, for example, adds itself in its constructor.
 */
package com.teltario.zenfone.launcher.zenui.crop.utils;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/*
 * Lets an activity notify listeners (such as dialogs) of its lifecycle
 * state.
 */
public class MonitoredActivity extends Activity {

  private final ArrayList listeners     = new ArrayList();

  public final void addListener(LifecycleListener listener) {
  // Adding the same listener again has no effect.
  if (!listeners.contains(listener)) {
  listeners.add(listener);
  }
  }

  public final void removeListener(LifecycleListener listener) {
  listeners.remove(listener);
  }

  @Override
  public void onCreate(Bundle icicle) {
  super.onCreate(icicle);

  Iterator iterator = listeners.iterator();
  Object object = null;
  do {
  if (!iterator.hasNext()) {
  return;
  }
  object = iterator.next();
  } while (true);
  }

  @Override
  public void onDestroy() {
  super.onDestroy();

  // Iterates over a copy because a listener's onDestroy can remove itself, as ProgressTask does
  // through DismissTask.
  Iterator iterator = new ArrayList(listeners).iterator();
  while (iterator.hasNext()) {
  ((LifecycleListener) iterator.next()).onDestroy();
  }
  }

  @Override
  protected void onStart() {
  super.onStart();

  Iterator iterator = listeners.iterator();
  while (iterator.hasNext()) {
  ((LifecycleListener) iterator.next()).onStart();
  }
  }

  @Override
  protected void onStop() {
  super.onStop();

  Iterator iterator = listeners.iterator();
  while (iterator.hasNext()) {
  ((LifecycleListener) iterator.next()).onStop();
  }
  }
}
