/*
 * Applies one LoaderThread result to its ImageView on the UI thread, where LoaderThread posts it
 * with runOnUiThread. A decoded bitmap is shown stretched with FIT_XY. A null bitmap falls back to
 * the loader's resId image when displayMode is 1 or 6, and otherwise clears the view.
 */
package com.jalmelio.launcher.manager.download;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

final class DisplayTask implements Runnable
{

    final ImageLoader loader;

    Bitmap bitmap;
    ImageView target;

    public DisplayTask(ImageLoader loader, Bitmap bitmap, ImageView target)
    {
        this.loader = loader;
        this.bitmap = bitmap;
        this.target = target;
    }

    @Override
    public final void run()
    {
        if(bitmap != null)
        {
        	target.setScaleType(ImageView.ScaleType.FIT_XY);
           target.setImageBitmap(bitmap);
        } else
        if(loader.displayMode == 1 || loader.displayMode == 6){
        	
        	Bitmap bmp = this.loader.decodeResource(loader.resId);
            target.setImageDrawable(new BitmapDrawable(bmp));
        }
        else
        {
            target.setImageDrawable(null);
        }

    }
}
