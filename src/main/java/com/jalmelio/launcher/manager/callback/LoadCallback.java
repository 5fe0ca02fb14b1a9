/*
 * Callback receiving a ResponseData result together with an integer status code.
 */
package com.jalmelio.launcher.manager.callback;

public interface LoadCallback {
	void notifyLoaded(ResponseData responseData, int statusCode);
}
