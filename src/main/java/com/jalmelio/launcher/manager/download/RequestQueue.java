/*
 * Holds ImageLoader's pending LoadRequests as a LIFO stack. Its monitor guards access and wakes
 * LoaderThread.
 */
package com.jalmelio.launcher.manager.download;

import java.util.Stack;

final class RequestQueue {
	Stack requests;
}
