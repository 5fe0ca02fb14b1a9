/*
 * Runs one theme download off the main thread and reports its outcome as a single message to the
 * given handler. The state field picks the transfer: 0 uses the resumable HttpDownloader path and
 * 1000 the APK path, and both map the returned long the same way. cancel only raises the
 * downloader's stop flag, which the transfer loop checks after each chunk.
 */
package com.jalmelio.launcher.manager.model.download;

import android.os.Handler;
import android.os.Message;

import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.callback.ThemeDownloadListener;
import com.jalmelio.launcher.manager.download.Logger;

public final class DownloadThread extends Thread
{

    private String downloadUrl = null;
    private ThemeDownloadListener listener = null;
    private String savePath = null;
    private Handler handler = null;
    private T_ThemeItemInfo themeInfo = null;
    /**
     * Owned by this thread. cancel reaches the running transfer through the downloader's volatile
     * stopped flag, so it can be called from any thread.
     */
    private final HttpDownloader downloader = new HttpDownloader();
    private int state = 0;
    //state=0正常下载，state=1000下载APK

    public DownloadThread(final String downloadUrl, final ThemeDownloadListener listener, final String savePath, final Handler handler, final T_ThemeItemInfo themeInfo)
    {
        super();
        this.downloadUrl = downloadUrl;
        this.listener = listener;
        this.savePath = savePath;
        this.handler = handler;
        this.themeInfo = themeInfo;
    }

    public final void cancel()
    {
        downloader.stopped = true;
    }

    @Override
    public final void run()
    {
        super.run();
        // A positive byte count means success and is sent as 273. -2 means the transfer ended
        // without finishing and is sent as 274. Anything else, including 0 for an empty body, is
        // sent as 272. For example, a 4096-byte download returns 4096 and sends 273.
        long resultState = 0;
        if (state == 1000)
        {
            final Message msg = new Message();
            // A null or empty URL skips the network and reports failure 272 at once.
            if (downloadUrl != null && downloadUrl.length() > 0)
            {
                Logger.debug("homejosn", ">>>>>>>>>>>======\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04b5\ufffd\ufffd\ufffd>>>>>>>>>>>>>>" + downloadUrl);
                resultState = downloader.downloadApk(savePath, downloadUrl, listener, themeInfo);
                if (resultState > 0) // 下载成功
                {
                    Logger.debug("homejosn", ">>>>>>>>>>>1>>>>>>>>>>>>>>" + downloadUrl);
                    msg.what = 273;
                    handler.sendMessage(msg);
                }
                else if (resultState == -2)
                {
                    Logger.debug("homejosn", ">>>>>>>>>>>2>>>>>>>>>>>>>>" + downloadUrl);
                    msg.what = 274;
                    handler.sendMessage(msg);
                }
                else
                { // 下载失败
                    Logger.debug("homejosn", ">>>>>>>>>>>3>>>>>>>>>>>>>>" + downloadUrl);
                    msg.what = 272;
                    handler.sendMessage(msg);
                }
            }
            else
            {
                Logger.debug("data", "2<<<<<<<<<<<<<<<<<<<<<<<<");
                msg.what = 272;
                handler.sendMessage(msg);
            }
        }
        else
        {
            final Message msg = new Message();
            if (downloadUrl != null && downloadUrl.length() > 0)
            {
                // The handler must be non-null, since every branch sends exactly one message
                // through it.
                resultState = downloader.downloadResumable(savePath, downloadUrl, listener, themeInfo);
                if (resultState > 0) // 下载成功
                {
                    msg.what = 273;
                    handler.sendMessage(msg);
                }
                else if (resultState == -2)
                {
                    msg.what = 274;
                    handler.sendMessage(msg);
                }
                else
                { // 下载失败
                    msg.what = 272;
                    handler.sendMessage(msg);
                }
            }
            else
            {
                Logger.debug("data", "2<<<<<<<<<<<<<<<<<<<<<<<<");
                msg.what = 272;
                handler.sendMessage(msg);
            }
        }
    }
}
