package com.jalmelio.launcher.manager.download;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contains methods for various stream operations
 */
public final class StreamUtils {

    /**
     * Source InputStream to destination OutputStream 
     * 
     * @param src
     * @param dst
     */
    public static void copyStream(InputStream src, OutputStream dst) {
        //Transfer bytes from in to out
        try {
            // Copies in 1024-byte chunks until read() returns -1; neither stream is closed here,
            // so the caller owns both.
            byte[] buf = new byte[1024]; //sized chunk
            int len;
            while ((len = src.read(buf, 0, buf.length)) != -1) {                
                dst.write(buf, 0, len);
            }
        } catch (Exception e) {
            throw new RuntimeException("Stream copy failed", e);
        }
    }
}
