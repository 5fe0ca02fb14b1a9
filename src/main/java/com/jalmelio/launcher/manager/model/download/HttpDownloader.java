/*
 * Downloads a URL into a temporary file named after the target with .tmp appended. It resumes from
 * the bytes already in that file by sending an HTTP Range header, then renames the finished file.
 * downloadResumable uses HttpURLConnection and produces a .mx file; downloadApk uses Apache
 * HttpClient and produces a .apk file. Both report progress to the listener after every chunk and
 * clear, then poll, the shared stopped flag. Both return the bytes read in this call on success,
 * -2 when the transfer ends unfinished, or -1 on error.
 */
package com.jalmelio.launcher.manager.model.download;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.callback.ThemeDownloadListener;
import com.jalmelio.launcher.manager.download.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public final class HttpDownloader
{
    private final String tag = "Http";
    private long totalSize = 0;
    /**
     * Volatile so a stop request from another thread is seen by the read loop, which checks it
     * after writing each chunk.
     */
    public volatile boolean stopped = false;
    ThemeDownloadListener listener = null;
    private boolean done = false;

    
    /**
     * Returns -1 for a null URL or any exception, including a missing Accept-Length header, which
     * makes parseInt throw. It returns the bytes read in this call on success, and -2 when stopped
     * or when the response is neither 200 nor 206.
     */
    public final long downloadResumable(final String fileName, final String url,
            final ThemeDownloadListener listener, final T_ThemeItemInfo themeInfo)
    {
        if (null == url)
        {
            Logger.error(tag, "Url NULL");
            return -1L;
        }

        this.listener = listener;
        
        // The flag is cleared on entry, so a stop raised before this call starts is discarded.
        stopped = false;
        int curSize = 0;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        RandomAccessFile saveFile = null;
        File tmpFile = new File(fileName + ".tmp");
       
        try
        {
            // createNewFile returns true only when no .tmp file existed, which means a fresh
            // start. Otherwise the existing length is the resume offset; for example, a leftover
            // 5000-byte file requests bytes=5000-. An IOException here is printed and the offset
            // stays 0.
            if (tmpFile.createNewFile())
            {
                curSize = 0;
            }
            else
            {
                curSize = (int) tmpFile.length();
            }
        }
        catch (final IOException e1)
        {
            e1.printStackTrace();
        }
        try
        {

            URL mUrl = new URL(url);

            conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            conn.addRequestProperty("Range", "bytes=" + curSize + "-");
        	
            // A 200 reply means the server sent the whole file, so the temp file is truncated and
            // the offset reset to 0. A 206 reply honours the range, so writing continues at the
            // old offset.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK|| conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL)
            {
            	inputStream = conn.getInputStream();
                // The total comes from the Accept-Length response header, not Content-Length, and
                // is what the listener receives as the total.
                totalSize = Integer.parseInt(conn.getHeaderField("Accept-Length"));
                int allsize = conn.getContentLength();
            	saveFile = new RandomAccessFile(tmpFile, "rwd");
            	if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            	{
            		curSize = 0;
            		saveFile.setLength(0);
            	}
        		saveFile.seek(curSize);
        		int allread=0;
        		
        		byte[] buffer = new byte[1024 * 4];// 缓冲区
        		int len = 0;// 每次往缓冲区里读的数据大小
        		while ((len = inputStream.read(buffer)) != -1 )
        		{
        			saveFile.write(buffer, 0, len);// 将读接收的数据写进本地文件
        			// Progress reports curSize, the absolute byte count in the file including
        			// resumed bytes, while allread counts only this session. The final callback
        			// and the return value use allread.
        			curSize=curSize+len;
        			saveFile.seek(curSize);// 移动当前文件的尾部指针，实现断点续传
        			allread+=len;
        			Logger.debug("xiaomi", "66===========xiaomi====count====" + allread);
        			listener.onDownloadProgress(curSize, totalSize, false, themeInfo);
        			if (stopped) {
            			break;
            		}
        		}
        		inputStream.close();
        		if (!stopped)
        		{ // 下载正常结束
        			listener.onDownloadProgress(allread, totalSize, true, themeInfo);
        		}
        		if (!stopped) {
        			// On normal completion an existing .mx file is deleted first so the rename can
        			// take its name.
        			File f = new File(fileName + ".mx");
        			if (f.exists())
        			{
        				f.delete();
        			}
        			tmpFile.renameTo(f);
        				
        			return allread;
        		}
            }
        }
        catch (final Exception e) // 下载非正常结束
        {
            e.printStackTrace();
            return -1L;
        }
        finally
        {

            try
            {
                if (inputStream != null) inputStream.close();
                if (saveFile != null) saveFile.close();
                if (conn != null) conn.disconnect();
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }

        }

        // Reached when stopped or when the response code was neither 200 nor 206.
        return -2L;
    
    }
    
    /**
     * Same result codes as downloadResumable, but through Apache HttpClient. It returns -1 for a
     * null URL, a setup or file error, an unexpected status or any exception; the bytes read in
     * this call on success; and -2 when stopped. The temp file is created and opened before the
     * URL is checked.
     */
    public final long downloadApk(final String fileName, final String url,
            final ThemeDownloadListener listener, final T_ThemeItemInfo themeInfo)
    {
        

        this.listener = listener;
        Logger.debug(tag, "================httpUrl\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + url);
        stopped = false;
        int curSize = 0;
        final File tmpFile = new File(fileName + ".tmp");
        
        RandomAccessFile tmpAccess = null;

        try
        {
            if (tmpFile.createNewFile())
            {
                curSize = 0;
            }
            else
            {
                curSize = (int) tmpFile.length();
                Logger.debug("xiaogan", "================currSize\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + curSize);
            }
            // Mode rwd makes each write of file content reach the storage device before returning.
            tmpAccess = new RandomAccessFile(tmpFile, "rwd");
            tmpAccess.seek(curSize);
            System.out.println("tmpAccess.len==dddd=" + tmpAccess.length());
            // 给这个拷贝文件设置权限
            final String[] commandtmp = { "chmod", "604", tmpFile.getPath() };
            final Process proc = Runtime.getRuntime().exec(commandtmp);
            proc.waitFor();
        }
        catch (final IOException e2)
        {
            e2.printStackTrace();
            closeQuietly(tmpAccess);
            return -1L;
        }
        catch (final InterruptedException e2)
        {
            e2.printStackTrace();
            closeQuietly(tmpAccess);
            return -1L;

        }
        
        long allread;
        long result=0;
        HttpClient client = null;
        if (url != null)
        {
            Logger.debug("Amain", ">>>>>>>>>>>>>88888888888>>>>>>>>" + url);
            try
            {

                final HttpGet get = new HttpGet(url);
                get.addHeader("Range", "bytes=" + curSize + "-");
                client = new DefaultHttpClient();
                final HttpParams httpParameters = client.getParams();

                final HttpResponse responses = client.execute(get);
                final HttpEntity entity = responses.getEntity();
                final InputStream networkStream = entity.getContent();
                allread = 0;
                // For a 206 reply this is only the remaining length, not the full file size.
                long totalSize = entity.getContentLength();
                Logger.debug("applying", ">>>>>>>>>>>>>>>>>>>>>HTTP_OK"+totalSize);
                switch (responses.getStatusLine().getStatusCode())
                {
                case HttpStatus.SC_OK:
                {
                    Logger.debug("nimei", ">>>>>>>>>>>>>>>>>>>>>HTTP_OK");
                    // A 200 reply carries the whole file, so the partial temp content is discarded
                    // and counting restarts at 0.
                    curSize = 0;
                    tmpAccess.setLength(0);
                    int len = 0;
                    final byte buffer[] = new byte[1024];
                    while ((len = networkStream.read(buffer)) != -1)
                    {
                      	
                        tmpAccess.write(buffer, 0, len);
                        curSize = curSize + len;
                        tmpAccess.seek(curSize);
                        allread = allread + len;
                        listener.onDownloadProgress(curSize, totalSize, false, themeInfo);
                        if (stopped) 
                        { // 工具类通知停止下载
                            break;
                        }
                    }
                    System.out.println("tmpAccess.len===="+tmpAccess.length());
                    networkStream.close();
                    if (!stopped)
                    { // 下载正常结束
                        listener.onDownloadProgress(allread, totalSize, true, themeInfo);
                    }
                }
                    break;
                case HttpStatus.SC_PARTIAL_CONTENT:
                {
                    Logger.debug("nimei", ">>>>>>>>>>>>>>>>>>>>>HTTP_PARTIAL");
                    System.out.println("777777777");
                    int len = 0;
                    final byte buffer[] = new byte[1024];
                    while ((len = networkStream.read(buffer)) != -1) // 将读接收的数据写进本地文件
                    {

                        tmpAccess.write(buffer, 0, len);
                        curSize = curSize + len;
                        tmpAccess.seek(curSize);
                        allread = allread + len;
                        // The total passed to the listener adds back the bytes already on disk.
                        // With 3000 bytes resumed and a 7000-byte reply, after 1000 more bytes
                        // curSize is 4000 and allread is 1000, so the total is 7000 + 4000 - 1000
                        // = 10000.
                        listener.onDownloadProgress(curSize, totalSize + curSize - allread, false, themeInfo);
                        if (stopped)
                        { // 工具类通知停止下载
                            break;
                        }
                    }
                    networkStream.close();
                    if (!stopped)
                    { // 下载正常结束
                        // The final callback reports allread against the remaining length, unlike
                        // the per-chunk calls above.
                        listener.onDownloadProgress(allread, totalSize, true,  themeInfo);
                    }
                }
                    break;
                default:
                    // Any other status closes the file and client here and returns before the
                    // shared cleanup below.
                    closeQuietly(tmpAccess);
                    client.getConnectionManager().shutdown();
                    return -1L;
                }
                // After a completed transfer the temp file replaces any existing .apk. A stop
                // leaves the .tmp in place, so a later call can resume from it.
                if (!stopped)
                {
                    File f = new File(fileName + ".apk");
                    if (f.exists())
                    {
                        f.delete();
                    }
                    tmpFile.renameTo(f);
                    result = allread;
                }
                else
                {
                    result = -2L;
                }
            }
            catch (final NullPointerException e) // 下载非正常结束
            {
                Logger.error(tag, "NullPointerException");
                e.printStackTrace();
                result = -1L;
            }
            catch (final IndexOutOfBoundsException e)
            {
                Logger.error(tag, "IndexOutOfBoundsException");
                e.printStackTrace();
                result = -1L;
                
            }
            catch (IOException e)
            {
                Logger.error(tag, "IOException");
                e.printStackTrace();
                System.out.println("e.tostring==="+e.toString());
                	result = -1L;

			}
            catch (Exception e)
            {
                System.out.println("e.tostring==d="+e.toString());
                result = -1L;
                
            }
        }  
        else
        {
            Logger.error(tag, "Url NULL");
            result= -1L;
        }
        // Shared cleanup for every path that did not return early: the file is closed and, if a
        // client was created, its connection manager is shut down.
        closeQuietly(tmpAccess);
        if (client != null)
        {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Closes the file if it is non-null, printing rather than propagating an IOException.
     */
    private static void closeQuietly(final RandomAccessFile file)
    {
        if (file == null)
        {
            return;
        }
        try
        {
            file.close();
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }
    }
    
   
}
