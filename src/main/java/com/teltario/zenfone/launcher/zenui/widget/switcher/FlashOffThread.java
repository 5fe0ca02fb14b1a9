/*
 * Thread whose only work is posting "off" message 1 to the view's handler, so the camera shutdown
 * runs on the handler's thread.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

  final class FlashOffThread extends Thread
  {
    final MXFlashLightView flashLightView;

    FlashOffThread(MXFlashLightView view)
    {
      this.flashLightView = view;
    }

    @Override
    public final void run()
    {
      flashLightView.handler.sendEmptyMessage(1);
    }
  }
