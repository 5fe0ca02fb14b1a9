/*
 * Writes a byte array to the shared screenshot path on an AsyncTask background thread, so the file
 * I/O stays off the UI thread. doInBackground only calls saveScreenshot, which writes only while
 * external storage is mounted and always returns null, so the caller learns nothing about success.
 */
package com.teltario.zenfone.launcher.zenui.widget.share;

import android.os.AsyncTask;
import android.os.Environment;

import com.teltario.zenfone.launcher.zenui.main.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ShareSaveTask extends AsyncTask<Object, Void, Object> {

	final ShareEmailActivity activity;
	byte[] bytes;
	
	public ShareSaveTask(ShareEmailActivity activity, byte[] bytes){
		this.activity = activity;
		this.bytes = bytes;
	}
		
	private Object saveScreenshot()
    {
    	FileOutputStream fos = null;
    	try{
    		// When storage isn't mounted, nothing is written and nothing is logged.
    		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
    		{
    			File file = new File(ShareEmailActivity.screenshotPath);
    			file.createNewFile();

    			// FileOutputStream truncates an existing file, so each save replaces the previous
    			// screenshot.
    			fos = new FileOutputStream(file);
    			fos.write(bytes);
    			fos.flush();
    			fos.close();    			
    		}       		
    		
        }catch(FileNotFoundException e){
        	Logger.error("TestScreenshot", "------------==FileNotFoundException is null!-------------");
        	e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
        	if(fos != null){
        		try{
        			fos.close();
        		}catch(IOException e){
        			e.printStackTrace();
        		}
        	}
        }
    	return null;
    }

	@Override
	protected final Object doInBackground(Object... params) {
		return saveScreenshot();
	}
}
