package com.teltario.zenfone.launcher.zenui.callback;

/**
 * Told how far a download has got: bytes done of total, and once more with finished set at the end.
 */
public interface DownloadProgressListener {
    void onProgress(long done, long total, boolean finished);
}
