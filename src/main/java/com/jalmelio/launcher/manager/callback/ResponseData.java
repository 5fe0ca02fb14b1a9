/*
 * Empty interface used as the result type of HttpRequester.execute and of parsing.
 */
package com.jalmelio.launcher.manager.callback;

public interface ResponseData {

}
