/*
 * Consumes ImageLoader's request stack in the background. It sleeps on the stack's monitor until
 * displayImage pushes and notifies. Each pass then loads one request, caches it and, if the view
 * still wants that URL, displays it.
 */
package com.jalmelio.launcher.manager.download;

import android.app.Activity;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.EmptyStackException;

/**
 * Single worker that serves requests newest first from the shared stack. It stops when interrupted;
 * a request that fails with a runtime exception is skipped.
 */
final class LoaderThread extends Thread {
	/**
	 * Must be set before start, because every pass reads its requestQueue, memoryCache and
	 * viewUrls.
	 */
	ImageLoader loader;

	@Override
	public final void run() {
		try {
			while (true) {
				synchronized (this.loader.requestQueue.requests) {
					if (this.loader.requestQueue.requests.size() == 0) {
						// The emptiness check and the wait share the lock, so a push cannot slip
						// in between them unnoticed.
						this.loader.requestQueue.requests.wait();
					}
				}
				if (this.loader.requestQueue.requests.size() != 0) {
					try {
					LoadRequest r;
					synchronized (this.loader.requestQueue.requests) {
						r = (LoadRequest) this.loader.requestQueue.requests.pop();
					}
					
					Bitmap result = this.loader.loadBitmap(r.url);
					
					// Stored even when the load returned null, so MemoryCache.get then returns
					// null for this URL.
					this.loader.memoryCache.cache.put(r.url,
							new SoftReference(result));
		
					String loaderUrl = (String) this.loader.viewUrls.get(r.view);
					// A view reassigned to another URL in the meantime is left alone, so a slower
					// earlier load cannot overwrite it.
					if ((loaderUrl != null) && (loaderUrl.equals(r.url))) {
						final DisplayTask task = new DisplayTask(this.loader, result, r.view);
						((Activity) r.view.getContext()).runOnUiThread(task);
					}
					} catch (RuntimeException ex) {
					}
				}
				if (Thread.interrupted())
					break;
			}
		} catch (InterruptedException ex) {
		} catch (EmptyStackException ex) {
		} catch (Exception e) {
		}
	}
}
