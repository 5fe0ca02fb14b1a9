/*
 * A thread whose run method does nothing.
 */
package com.jalmelio.launcher.manager.services;

final class EmptyThread extends Thread {
	
	@Override
	public final void run() {
	}
	
}
