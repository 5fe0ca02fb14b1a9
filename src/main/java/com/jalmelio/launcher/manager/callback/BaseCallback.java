/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.jalmelio.launcher.manager.callback;

public interface BaseCallback {

}
