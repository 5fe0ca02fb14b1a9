/*
 * Appends text lines to a single error log file on external storage through one static append
 * stream, opened lazily by the first writeLog call. A file over 10 MiB is emptied before opening,
 * and writeLog returns false when the stream could not be opened or the write throws.
 */
package com.teltario.zenfone.launcher.zenui.device;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class LogFile {
	private static FileOutputStream logStream = null;
	private static File logFile = null;
	private static LogFile instance = null;
	
	private LogFile() {
		try {
			String fileName = null;
			fileName = Environment.getExternalStorageDirectory()+ "/jalmelio4.0_new_err.txt";
			logFile = new File(fileName);
			if (logFile.exists()) {  
				if (logFile.length() > (10 * 1024 * 1024)) {
					logFile.delete();
					logFile.createNewFile();
				}
			}
			logStream = new FileOutputStream(logFile, true);
		} catch (Exception e) {
		}
	}
	
	/** 获取LogFile实例 */
	private synchronized static LogFile getInstance() {
		if (instance == null) {
			instance = new LogFile();
		}
		
		return instance;
	}
	
	/** 这里写文件
	 * @param str
	 */
	public synchronized static boolean writeLog(String str) {
		getInstance();
		boolean bool = false;

		try {
			if (logStream != null) {
				logStream.write(str.getBytes());
				logStream.write("\n".getBytes());
				bool = true;
			}
		} catch (Exception ex) {
		}

		return bool;
	}
}
