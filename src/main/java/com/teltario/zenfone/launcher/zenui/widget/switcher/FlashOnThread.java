/*
 * Thread whose only work is posting "on" message 0 to the view's handler, so the camera is opened
 * on the handler's thread.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

  final class FlashOnThread extends Thread
  {
    final MXFlashLightView flashLightView;

    FlashOnThread(MXFlashLightView view)
    {
      this.flashLightView = view;
    }

    @Override
    public final void run()
    {
      flashLightView.handler.sendEmptyMessage(0);
    }
  }
