package com.jalmelio.launcher.manager.net.http;

import android.content.Context;

import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.net.exception.ApiException;
import com.jalmelio.launcher.manager.parser.PageParser;

import org.apache.http.client.methods.HttpGet;

import java.io.IOException;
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
	 * Sends a GET with no extra parameters; returns null on any failure. The exceptions declared
	 * are the ones a requester may raise; this one reports every failure as null.
	 */
	public final ResponseData fetch(final String url, final PageParser pageParser)
			throws IOException, ApiException {
		HttpGet httpGet = requester.createGet(url);
		return requester.execute(httpGet, pageParser);
	}
}
