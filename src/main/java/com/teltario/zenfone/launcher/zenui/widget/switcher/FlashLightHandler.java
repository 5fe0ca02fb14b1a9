/*
 * Turns the camera flash on and off as a torch in response to handler messages. Message 0 opens
 * the camera if none is held, optionally attaches a preview texture, sets flash mode "torch" and
 * starts the preview. Message 1 sets the flash mode to "off", stops the preview and releases the
 * camera. If opening or configuring the camera throws, it releases any partly opened camera,
 * starts the screen-flashlight activity and marks the view as off. It keeps its state in the
 * view's camera and cameraParams fields, so each message works on whatever the previous one left
 * there.
 */
package com.teltario.zenfone.launcher.zenui.widget.switcher;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;

final class FlashLightHandler extends Handler
  {
    final MXFlashLightView flashLightView;

    FlashLightHandler(MXFlashLightView view)
    {
        this.flashLightView = view;
    }

    @Override
    @TargetApi(11)
    public final void handleMessage(Message message)
    {
        // Only what values 0 and 1 do anything; any other message is ignored.
        switch (message.what)
        {
        default:
            return;
        case 0:
            // Opening only while camera is null keeps a repeated "on" message from trying to open
            // a second camera instance.
            if (flashLightView.camera == null)
            {
                try
                {
                    flashLightView.camera = Camera.open();

                    if (flashLightView.camera != null)
                    {
                        SurfaceTexture surfaceTexture;
                        // The static flag decides whether a throwaway SurfaceTexture is attached
                        // as preview target before the preview starts.
                        if (LauncherApplication.sIsShow)
                        {
                            surfaceTexture = new SurfaceTexture(0);
                            flashLightView.camera.setPreviewTexture(surfaceTexture);
                        }
                        // Parameters are read fresh, changed and written back, and only then is
                        // the preview started, so the torch mode is in place when the preview
                        // runs.
                        flashLightView.cameraParams = flashLightView.camera.getParameters();
                        flashLightView.cameraParams.setFlashMode("torch");
                        flashLightView.camera.setParameters(flashLightView.cameraParams);
                        flashLightView.camera.startPreview();
                    }
                }
                catch (Exception e)
                {
                    // Camera unavailable: fall back to the screen flashlight
                    if (flashLightView.camera != null)
                    {
                        // Releasing and nulling the camera here lets a later "on" message try a
                        // fresh open instead of reusing a half-configured instance.
                        flashLightView.camera.release();
                        flashLightView.camera = null;
                    }
                    Intent intent = new Intent();
                    intent.setClass(flashLightView.getContext(), SwitcherScreenFlashLight.class);
                    flashLightView.getContext().startActivity(intent);
                    // The flag is cleared and the icon redrawn so the switcher shows "off" while
                    // the screen flashlight stands in.
                    flashLightView.flashOn = false;
                    flashLightView.updateIcon();
                    break;
                }
            }
            System.gc();
            break;
        case 1:
            // Skips the whole shutdown when no camera was opened or its parameters were never
            // read.
            if ((flashLightView.camera != null) && (flashLightView.cameraParams != null))
            {
                flashLightView.cameraParams = flashLightView.camera.getParameters();
                flashLightView.cameraParams.setFlashMode("off");
                flashLightView.camera.setParameters(flashLightView.cameraParams);
                flashLightView.camera.stopPreview();

                // Nulling after release is what lets the next message 0 open the camera again.
                if (flashLightView.camera != null)
                {
                    flashLightView.camera.release();
                    flashLightView.camera = null;
                }
                System.gc();
            }
            break;
        }
    }
}
