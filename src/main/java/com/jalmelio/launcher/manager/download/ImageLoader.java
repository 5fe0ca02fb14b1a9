/*
 * Loads bitmaps for ImageViews on a background LoaderThread. displayImage pushes a LoadRequest
 * onto the shared requestQueue stack and wakes that thread, which calls loadBitmap. loadBitmap
 * decodes a cacheDir file named by the URL's hash and downloads into that file only on a miss,
 * scaling large pictures down toward the screen size kept in shared preferences. The thread then
 * stores a soft reference in memoryCache and posts a DisplayTask, which uses displayMode and resId
 * for its fallback.
 */
package com.jalmelio.launcher.manager.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class ImageLoader
{

  /**
   * Maps each ImageView to the URL it should currently show. LoaderThread posts a result only
   * while this entry still matches the request.
   */
  public Map viewUrls;
  public MemoryCache memoryCache;
  CacheDir cacheDir;
  RequestQueue requestQueue;
  LoaderThread loaderThread;
  private Context context;
  /**
   * When a load yields no bitmap and this is 1 or 6, DisplayTask shows the resId image instead of
   * an empty view.
   */
  public int displayMode = 0;
  public int resId = 0;
  
	/**
	 * Returns null for a null file or for any exception, so loadBitmap can treat every failure as
	 * a cache miss.
	 */
	private Bitmap decodeSafely(File uri) 

	{
		if (uri != null) 
		{
			try 
			{
				Bitmap bitmap = decodeFile(uri);

				return bitmap;
			} catch (Exception e) 
			{
			}
		}
		return null;

	}
  
	private Bitmap decodeFile(File uri) 
	{
		Bitmap bitmap = null;

		try 
		{
			int moblieWidth = 320;
			int moblieHeight = 480;

			// Screen size comes from the stored preferences and falls back to 320 by 480 when they
			// are absent.
			SharedPreferences share = context.getSharedPreferences("jalmelio_theme_config", Context.MODE_WORLD_READABLE);

			moblieWidth = share.getInt("moble_screen_width", moblieWidth);
			moblieHeight = share.getInt("moble_screen_heigth",moblieHeight);
			Logger.debug("launcher", "screenWidth = " + moblieWidth + ", screenHeight = " + moblieHeight);

			
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;

			// first pass only reads the picture size
			FileInputStream boundsIn = new FileInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(boundsIn, null, opt);
			} finally {
				boundsIn.close();
			}
			int picWidth = opt.outWidth;
			int picHeight = opt.outHeight;
			Logger.debug("launcher", "picWidth = " + picWidth + ", picHeight = " + picHeight);

			// Sample size is the integer ratio of the picture's longer side to the matching screen
			// side. A 1280 by 720 picture on a 320-wide screen gives 1280 / 320 = 4. A 600 by 1000
			// picture on a 480-high screen gives 1000 / 480 = 2. Pictures within the screen stay
			// at 1, and square pictures take the height branch.
			opt.inSampleSize = 1;

			
			if (picWidth > picHeight) {
				if (picWidth > moblieWidth) {
					opt.inSampleSize = picWidth / moblieWidth;
				}
			} else if (picHeight > moblieHeight) {
				opt.inSampleSize = picHeight / moblieHeight;
			}
			
	
			Logger.debug("launcher", "opt.inSampleSize = " + opt.inSampleSize);
			opt.inJustDecodeBounds = false;
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			opt.inDither = false;
			// Gives the decoder a 100 * 1024 * 2 = 204800-byte scratch buffer.
			opt.inTempStorage = new byte[100 * 1024 * 2];

			FileInputStream in = new FileInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeFileDescriptor(
	                    in.getFD(), null, opt);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) 
		{
		} catch (OutOfMemoryError e) 
		{
			Logger.debug("launcher", "setBitmapOption OutOfMemoryError error = " + e.toString());
		} catch (Exception e) 
		{
			Logger.debug("launcher", "setBitmapOption Exception error = " + e.toString());
		}

		// Every failure is caught above, so the result stays null unless the full decode
		// completed.
		return bitmap;

	}

	/**
	 * Decodes a raw resource as RGB_565 for the fallback image. openRawResource sits outside the
	 * try, so an unknown id throws to the caller, while decode errors are logged and give null.
	 */
	public Bitmap decodeResource(int resId) 

	{
		BitmapFactory.Options opt = new BitmapFactory.Options();

		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		InputStream is = context.getResources().openRawResource(resId);

		Bitmap bitmap = null;
		try 

		{
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		} catch (OutOfMemoryError e) 
		{
			Logger.debug("launcher", "readBitMap OutOfMemoryError error = " + e.toString());

		} catch (Exception e) 
		{
			Logger.debug("launcher", "readBitMap Exception error = " + e.toString());

		} finally
		{
			try
			{
				is.close();
			} catch (IOException e)
			{
			}
		}

		return bitmap;

	}

  /**
   * The cache file name is the decimal hashCode of the URL, so a hash of -1234 gives the file
   * "-1234" in cacheDir. A decodable file skips the network. Otherwise the body is copied into
   * that file with 30-second connect and read timeouts and decoded again, and any exception on
   * that path returns null.
   */
  Bitmap loadBitmap(String url)
  {
    File cacheUrl = this.cacheDir.dir;
    String name = String.valueOf(url.hashCode());
    File f = new File(cacheUrl, name);

    Bitmap result = decodeSafely(f);
 		
    if (result == null) {
			try {
				URL imgurl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imgurl.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				try {
					InputStream is = conn.getInputStream();
					try {
						OutputStream os = new FileOutputStream(f);
						try {
							StreamUtils.copyStream(is, os);
						} finally {
							os.close();
						}
					} finally {
						is.close();
					}
				} finally {
					conn.disconnect();
				}

				result = decodeSafely(f);
				Logger.debug("launcher", "bitmap width = " + result.getWidth() + ", height = " + result.getHeight());
			}
			catch (Exception e) {
				 e.printStackTrace();
				 result = null;
				 
			}
		}

    return result;
  }

  /**
   * put a task in queue then show it.
   */
	public void displayImage(String url, ImageView iv) 
	{

		LoadRequest request = new LoadRequest(this, url, iv);

		try 
		{
			// Older requests for the same view, compared by identity, are dropped so only the
			// newest URL per view gets loaded. After a removal i stays put, because the next entry
			// has shifted into slot i. With [A(iv), B, C(iv)], A is removed, B is then checked at
			// index 0, and C is removed at index 1.
			synchronized (this.requestQueue.requests)
			{
				int i = 0;
				while (i < this.requestQueue.requests.size()) 
				{
					if (((LoadRequest) this.requestQueue.requests.get(i)).view == iv) 
					{
						requestQueue.requests.remove(i);
						continue;
					}
					i++;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) 
		{
			e.printStackTrace();
		} catch (Exception e) 
		{
		}

		synchronized (this.requestQueue.requests) 
		{
			// Pushed on top of the stack, so LoaderThread, which pops, serves this newest request
			// first. notifyAll wakes the thread if it is waiting on this same monitor.
			this.requestQueue.requests.push(request);
			this.requestQueue.requests.notifyAll();
		}

		try 
		{
			// Only a thread still in state NEW is started. The first call starts it, later calls
			// leave it running, and a thread that has ended is not restarted.
			if (loaderThread.getState() == Thread.State.NEW) 
			{
				loaderThread.start();
			}
		} catch (ArrayIndexOutOfBoundsException e) 
		{
			e.printStackTrace();
		} catch (Exception e) 
		{
		}
	}

}
