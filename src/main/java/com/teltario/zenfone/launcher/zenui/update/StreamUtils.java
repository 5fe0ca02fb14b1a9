/*
 * Reads a whole stream as text, line by line, in the platform default charset.
 */
package com.teltario.zenfone.launcher.zenui.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class StreamUtils {
	public static String readAll(InputStream inputStream) {
		BufferedReader bufferedreader = new BufferedReader(
				new InputStreamReader(inputStream));
		StringBuilder stringbuilder = new StringBuilder();
		try {
			while (true) {
				String line = bufferedreader.readLine();
				if (line == null)
					break;
				// readLine drops line terminators, so "\n" is appended to each line: "a\r\nb"
				// becomes "a\nb\n".
				stringbuilder.append((new StringBuilder(String.valueOf(line)))
						.append("\n").toString());
			}

			inputStream.close();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return stringbuilder.toString();
	}
}
