/*
 * Copies a stream into a file. It creates missing parent directories and, when force is true,
 * deletes an existing file first. try-with-resources closes both streams, and any exception during
 * the copy is caught here, so the caller sees neither a result nor an error.
 */
package com.jalmelio.launcher.manager.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileUtils2 {

	public static void copyStream(InputStream in, File out, Boolean force) {
		if (!out.getParentFile().exists()) {
			out.getParentFile().mkdirs();
		}

		if (out.exists() && force) {
			out.delete();
		}

		try (InputStream is = in; FileOutputStream os = new FileOutputStream(out)) {
			byte[] buf = new byte[1024];
			int i = 0;

			
			while ((i = in.read(buf)) > 0
					) {

				os.write(buf, 0, i);
			}

			in.close();
			os.close();
		} catch (Exception e) {

		}
	}

}
