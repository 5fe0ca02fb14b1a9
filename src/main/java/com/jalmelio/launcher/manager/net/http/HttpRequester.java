/*
 * Request contract: createGet builds a GET from a URL and optional query pairs, and execute runs a
 * request and converts the reply through a PageParser.
 */
package com.jalmelio.launcher.manager.net.http;

import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.parser.PageParser;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public interface HttpRequester {

	public abstract ResponseData execute(HttpRequestBase request,
			PageParser pageParser);

	public abstract HttpGet createGet(String url, NameValuePair... nameValuePairs);

}
