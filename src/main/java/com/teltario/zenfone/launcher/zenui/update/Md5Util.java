/*
 * Hashes a file's bytes with a single MessageDigest shared by every call and returns the result as
 * text, looking each half-byte up in HEX_DIGITS. The digest is created once, in the static
 * initializer.
 */
package com.teltario.zenfone.launcher.zenui.update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    protected static char[] HEX_DIGITS = {};
    protected static MessageDigest digest;
    
    static {
        digest = null;
        try {
            // If the algorithm lookup throws, the error is printed and digest stays null.
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            System.err.println(Md5Util.class.getName()+"");
            e.printStackTrace();
        }
    }
    
    public static String computeFileMd5(File file) throws IOException {
        InputStream fis = null;
        fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int read;
        // Reads 1024-byte chunks until read returns -1 at end of file, and feeds the digest only
        // the bytes actually read.
        while ((read = fis.read(buffer)) > 0) {
            digest.update(buffer, 0,read);
        }
        fis.close();
        // digest() also resets the shared digest, so the next file starts from an empty state.
        byte[] md5bytes = digest.digest();       
        return toHex(md5bytes, 0, md5bytes.length);
    }
 
    private static String toHex(byte[] bytes, int start, int length) {
        StringBuffer buffer = new StringBuffer(2*length);
        
        int end = start + length;
        for (int i = start; i < end; i++) {
            // Masking before shifting avoids sign extension: byte 0xA7 (-89) gives high 10 and low
            // 7, which become two table indices.
            int high = (bytes[i] & 0xf0) >> 4;
            int low = bytes[i] & 0x0f;
            
            buffer.append(HEX_DIGITS[high]);
            buffer.append(HEX_DIGITS[low]);
        }
        
        return buffer.toString();
    }
 
}
