/*
 * Appends layout text lines to two plain files on external storage, one for our layouts and one
 * for other layouts, and later turns each into a DES-encrypted copy. The first write creates the
 * singleton, whose constructor opens both files for appending and keeps the streams in static
 * fields shared by every method. finishLayout reads one raw file whole, writes its encrypted form
 * to the matching fin file, and only when that succeeds deletes the raw file and reopens its
 * stream. appendList adds records to a separate list file, and every method is static and
 * synchronized on the class, so writes and finishing never interleave.
 */
package com.teltario.zenfone.launcher.zenui.device;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

public final class LayoutLogger {
	private static FileOutputStream ourLayoutStream = null;
	private static FileOutputStream otherLayoutStream = null;
	private static File ourLayoutFile = null;
	private static File otherLayoutFile = null;
	private static LayoutLogger instance = null;
	
	private LayoutLogger() {
		// Any exception leaves the stream not yet opened as null, so the matching write method
		// later returns false instead of throwing.
		try {
			String fileName = null;
			fileName = Environment.getExternalStorageDirectory().toString()+ "/otherlayout";
			otherLayoutFile = new File(fileName);
			if (otherLayoutFile.exists()) {  
				// A file over 10 MiB (10,485,760 bytes) is emptied by deleting and recreating it
				// before the append stream opens.
				if (otherLayoutFile.length() > (10 * 1024 * 1024)) {
					otherLayoutFile.delete();
					otherLayoutFile.createNewFile();
				}
			}
			otherLayoutStream = new FileOutputStream(otherLayoutFile,true);
			
			fileName = Environment.getExternalStorageDirectory().toString()+ "/ourlayout";
			ourLayoutFile = new File(fileName);
			if (ourLayoutFile.exists()) {  
				if (ourLayoutFile.length() > (10 * 1024 * 1024)) {
					ourLayoutFile.delete();
					ourLayoutFile.createNewFile();
				}
			}
			ourLayoutStream = new FileOutputStream(ourLayoutFile,true);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Called only for the side effect of opening the streams; the instance itself is never used.
	 */
	private synchronized static LayoutLogger getInstance() {
		if (instance == null) {
			instance = new LayoutLogger();
		}
		return instance;
	}
	
	/**
	 * Reads the collected layout log, deletes it and stores it encrypted in the matching "fin" file.
	 * @param isOurLayout
	 */
	public synchronized static void finishLayout(Boolean isOurLayout) {
		String targetFileStr = null;
		FileInputStream inputStream = null;
		String res = "";
		if(isOurLayout){
			targetFileStr = Environment.getExternalStorageDirectory().toString()+ "/ourlayout";
		}else{
			targetFileStr = Environment.getExternalStorageDirectory().toString() + "/otherlayout";
		}
		File targetFile = new File(targetFileStr);
		try {
			inputStream = new FileInputStream(targetFile);
			// Sizes the buffer from available() and fills it with a single read before decoding as
			// UTF-8.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			res = EncodingUtils.getString (buffer,"UTF-8" );
			inputStream.close();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// A missing file or one too large to buffer ends the call here, leaving both raw and
			// fin files untouched.
			return;
		}catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
			}
		}
		// Deleting only after a successful encrypted write keeps the raw log when encryption or
		// writing fails.
		if(!writeLayoutFin(res,isOurLayout)){
			return;
		}
		if(isOurLayout){
			deleteOurLayout();
		}else{
			deleteOtherLayout();	
		}
		
	}
	
	public synchronized static void appendList(byte[] data) {
		File targetFile = new File(Environment.getExternalStorageDirectory().toString() + "/list");
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(targetFile, true);
			outStream.write(data);
			// Each record is followed by a fixed marker line so appended records can be told
			// apart.
			outStream.write("\n3298488672\n".getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (Exception e) {
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	public synchronized static boolean writeOtherLayout(String str) {
		getInstance();
		boolean bool = false;

		try {
			// Null when the constructor could not open the file; then nothing is written and false
			// is returned.
			if (otherLayoutStream != null) {
				otherLayoutStream.write(str.getBytes());
				otherLayoutStream.write("\n".getBytes());
				bool = true;
			}
		} catch (Exception ex) {
		}
		return bool;
	}
	
	private synchronized static boolean writeLayoutFin(String res,Boolean isOurLayout) {
		boolean bool = false;
		byte[] buffer = null;
		FileOutputStream io = null;
		String targetFileStr = null;
		if(isOurLayout){
			targetFileStr = Environment.getExternalStorageDirectory().toString()+ "/ourlayoutfin";
		}else{
			targetFileStr = Environment.getExternalStorageDirectory().toString() + "/otherlayoutfin";
		}
		try {
			File targetFile = new File(targetFileStr);
			if (targetFile.exists()) {  
				if (targetFile.length() > (10 * 1024 * 1024)) {
					targetFile.delete();
					targetFile.createNewFile();
				}
			}
			// Opened without append, so each finish replaces the previous encrypted content.
			io = new FileOutputStream(targetFile);
			DesEncrypter encrypter = new DesEncrypter("PLACEHOLDER_DES_KEY");
			buffer = encrypter.encrypt(res.getBytes("UTF-8"));
			io.write(buffer);
			bool = true;
		} catch (Exception ex) {
		} finally {
			if (io != null) {
				try {
					io.close();
				} catch (Exception e) {
				}
			}
		}
		return bool;
	}
	
	private synchronized static void deleteOurLayout(){
		try {
			String fileName = null;
			fileName = Environment.getExternalStorageDirectory().toString()+ "/ourlayout";
			ourLayoutFile = new File(fileName);
			if (ourLayoutFile.exists()) {
				ourLayoutFile.delete();
			}
			// The old stream still refers to the deleted file, so it is closed and a new append
			// stream recreates the file at the same path; if no stream was ever opened it stays
			// null until getInstance runs.
			if (ourLayoutStream != null) {
				ourLayoutStream.close();
				ourLayoutStream = new FileOutputStream(ourLayoutFile,true);
			}
		} catch (Exception e) {
		}
	}
	
	public synchronized static boolean writeOurLayout(String str) {
		getInstance();
		boolean bool = false;

		try {
			if (ourLayoutStream != null) {
				ourLayoutStream.write(str.getBytes());
				ourLayoutStream.write("\n".getBytes());
				bool = true;
			}
		} catch (Exception ex) {
		}
		return bool;
	}
	
	private synchronized static void deleteOtherLayout(){
		try {
			String fileName = null;
			fileName = Environment.getExternalStorageDirectory().toString()+ "/otherlayout";
			otherLayoutFile = new File(fileName);
			if (otherLayoutFile.exists()) {
				otherLayoutFile.delete();
			}
			if (otherLayoutStream != null) {
				otherLayoutStream.close();
				otherLayoutStream = new FileOutputStream(otherLayoutFile,true);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * @param value
	 */
	public synchronized static byte[] encryptString(String value) {
		byte[] buffer = null;
		try {
			DesEncrypter encrypter = new DesEncrypter("PLACEHOLDER_DES_KEY");
			// Returns null when encryption fails, because every exception is caught and dropped.
			buffer = encrypter.encrypt(value.getBytes("UTF-8"));
		} catch (Exception e) {
		}
		return buffer;
	}
}
