/*
 * Loads a drawable from a URL through a local file and hands it back through an IconCallback. load
 * starts one DownloadTask thread per call. That task reads the file with loadFromFile or fetches
 * it with downloadDrawable, stores the result in this instance's drawable field and messages a
 * ResultHandler. Overlapping loads on one instance write the same drawable and currentUrl fields.
 */
package com.jalmelio.launcher.manager.download;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.jalmelio.launcher.manager.callback.IconCallback;
import com.jalmelio.launcher.manager.theme.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DrawableLoader {
	private static Map cache = new HashMap();
	private static HashMap loadingMap = new HashMap();
	private static boolean initialized = false;
	Drawable drawable;
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler handler = new Handler();
	private LoaderLock lock = new LoaderLock();
	
	String currentUrl = null;
	private HashMap callbacks = new HashMap();

	
	/**
	 * A null or empty path returns null without touching the filesystem. Otherwise
	 * Drawable.createFromPath decodes the file and yields null when it cannot.
	 */
	public static Drawable loadFromFile(final String filePath) {
		if(filePath==null || filePath.length()==0) {
			return null;
		}
		return Drawable.createFromPath(filePath);
	}
	
	/**
	 * Streams the response body into targetFile in 1 KB chunks, then decodes the written file. A
	 * null or empty URL, a malformed URL or a failed connection returns null before any file is
	 * created.
	 */
	public static Drawable downloadDrawable(final String urlStr, final String targetFile) 
	{
		Drawable d = null;
		if(urlStr==null || urlStr.length()==0) {
			return d;
		}
		
		InputStream in;
		HttpURLConnection con = null;
		try 
		{
			URL url = new URL(urlStr);
			con = (HttpURLConnection) url.openConnection();
			in = con.getInputStream();
			con.getResponseCode();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return d;
		} catch (IOException e) {
			e.printStackTrace();
			if (con != null) {
				con.disconnect();
			}
			return d;
		}
			
		FileOutputStream fout = null;
		File tfile = new File(targetFile);
		try {
			
			// Only StoragePaths.picDir is prepared, so targetFile is expected to lie inside it, as
			// DownloadTask's paths do.
			FileUtils.ensureDirectory(StoragePaths.picDir);
			tfile.createNewFile();
			fout = new FileOutputStream(tfile);
			byte[] data = new byte[1024];
			int len;

			while ((len = in.read(data)) != -1) {
				fout.write(data, 0, len);

			}

			d = Drawable.createFromPath(targetFile);
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (Exception e) {
			
		}
		catch (OutOfMemoryError e) {
		}
		finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			con.disconnect();
		}
		
		return d;
	}
	
	/**
	 * The ResultHandler is created on the calling thread, so that thread needs a Looper and is the
	 * one that receives the callback. callbackName doubles as the base file name DownloadTask
	 * saves under.
	 */
	public final void load(String imageUrl, String callbackName, IconCallback callback) {

		final ResultHandler resultHandler = new ResultHandler(this, callback, callbackName);
		
		Thread thread = new Thread(new DownloadTask(this, imageUrl, callbackName, resultHandler));
		thread.start();
	}

	
}
