/*
 * Converts a string to text with two hex digits per byte, high nibble first, so a byte 0x4A
 * becomes "4A".
 */
package com.teltario.zenfone.launcher.zenui.encoding;

public final class HexEncoder {
    // Upper-case hex of the string's bytes in the platform charset.
    public static String toHex(String arg) {
        String result = new String();
        char[] backNibbles = "0123456789ABCDEF".toCharArray();
        byte[] bytes = arg.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            // The mask keeps negative bytes in 0 to 15: without it, byte 0xFF widens to -1, shifts
            // to -1 and indexes outside the table.
            int frontNibble = (bytes[i] & 0xf0) >> 4;
            int backNibble = bytes[i] & 0x0f;
            result += String.valueOf(backNibbles[frontNibble]);
            result += String.valueOf(backNibbles[backNibble]);
        }
        return result.trim();
    }
}
