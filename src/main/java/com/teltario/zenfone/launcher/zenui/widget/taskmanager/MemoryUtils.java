/*
 * Memory readings in bytes. getTotalMemory reads the start of /proc/meminfo, scans it one line at
 * a time for a line beginning with "MemTotal", and has parseKbValue turn that line's first run of
 * digits from kB into bytes. getAvailableMemory returns the available memory that ActivityManager
 * reports.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class MemoryUtils
{
    public static long getTotalMemory()
    {
        long result = 0L;
        // Only the first 1024 bytes are read, so the MemTotal line has to fall inside them.
        byte[] buffer = new byte[1024];
        try
        {
            FileInputStream stream = new FileInputStream("/proc/meminfo");
            // i is the count of bytes actually read; at end of stream it is -1, so k < i fails at
            // once and the result is 0.
            int i = stream.read(buffer);
            stream.close();
            int j = buffer.length;
            int k = 0;
            while (true)
            {
                long value;
                // result is never changed, so only k < i matters: the scan goes on until a line
                // matches or the bytes read run out.
                if ((k < i) && (result == 0L))
                {
                    if (!matchesKeyAt(buffer, k, "MemTotal"))
                    {
                        // Skip to the start of the next line
                        while ((k < j) && (buffer[k] != 10))
                            k++;
                        // Steps past the newline byte (10) to the first byte of the next line.
                        k++;
                        continue;
                    }
                    // Skips the 8 key characters; for "MemTotal:  2048000 kB" parseKbValue then
                    // finds 2048000 and returns 2048000 * 1024 = 2097152000.
                    k += 8;
                    value = parseKbValue(buffer, k);
                }
                else
                {
                    value = 0L;
                }
                return Math.abs(value);
            }
        }
        catch (FileNotFoundException e)
        {
        }
        catch (IOException e)
        {
        }
        // Reached only when opening or reading the file fails, giving 0.
        return result;
    }

    public static long getAvailableMemory(Context context)
    {
        ActivityManager.MemoryInfo memoryInfo = null;
        try
        {
            ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
        }
        catch (OutOfMemoryError e)
        {
        }
        catch (Exception e)
        {
        }
        // availMem is already in bytes, the same unit as getTotalMemory.
        return Math.abs(memoryInfo.availMem);
    }

    // Parses the first number on the line starting at the given index, in kB, and returns it in bytes
    private static long parseKbValue(byte[] buffer, int start)
    {
        int j;
        for (int i = start; i < buffer.length; i = j)
        {
            // A newline (10) before any digit means the line has no number, so 0 is returned.
            if (buffer[i] == 10)
                return 0L;
            // Bytes 48 to 57 are the ASCII digits '0' to '9'; all other bytes are skipped.
            if ((buffer[i] < 48) || (buffer[i] > 57))
            {
                j = i + 1;
                continue;
            }
            int k = i + 1;
            while ((k < buffer.length) && (buffer[k] >= 48) && (buffer[k] <= 57))
                k++;
            // String(byte[], hibyte, offset, count) with hibyte 0 maps each byte to one char; the
            // 1024L factor makes the product long.
            return Integer.parseInt(new String(buffer, 0, i, k - i)) * 1024L;
        }
        return 0L;
    }

    private static boolean matchesKeyAt(byte[] buffer, int offset, String key)
    {
        int i = key.length();
        // The check is strict, so a key that ends exactly at the last buffer byte is reported as
        // no match.
        if (offset + i >= buffer.length)
            return false;
        for (int j = 0; j < i; j++)
            if (buffer[(offset + j)] != key.charAt(j))
                return false;
        return true;
    }
}
