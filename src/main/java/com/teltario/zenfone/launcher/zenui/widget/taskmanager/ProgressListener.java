/*
 * Callback for a memory usage percent; MemoryPollTask calls it and ConnectionProgressListener
 * implements it.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

interface ProgressListener
{
  void onProgress(int progress);
}
