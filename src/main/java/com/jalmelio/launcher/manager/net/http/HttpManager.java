package com.jalmelio.launcher.manager.net.http;

import android.content.Context;

import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.parser.PageParser;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Each instance builds its own client and connection pool; nothing is shared across managers.
 */
public final class HttpManager {

	private final DefaultHttpClient sharedClient;

	protected HttpRequester requester;

	public HttpManager() {
		sharedClient = DefaultHttpRequester.createHttpClient();
		requester = new DefaultHttpRequester(sharedClient);
	}

	public HttpManager(Context context, int mode, int saveEnabled) {
		sharedClient = DefaultHttpRequester.createHttpClient();
		requester = new DefaultHttpRequester(context, sharedClient, mode,
				saveEnabled);

	}

	/**
	 * Sends a GET with no extra parameters; returns null on any failure.
	 */
	public final ResponseData fetch(final String url, final PageParser pageParser) {
		HttpGet httpGet = requester.createGet(url);
		return requester.execute(httpGet, pageParser);
	}
}
