/*
 * Accepts a file only if its name is non-empty and contains none of "._", ".tmp" or ".crdownload"
 * anywhere, so a name like a.tmp.txt is rejected too.
 */
package com.teltario.zenfone.launcher.zenui.device;

import java.io.File;
import java.io.FileFilter;

final class FileNameFilter implements FileFilter {
  @Override
  public final boolean accept(File file) {
    boolean result;
    String fileName = file.getName();
    if ((fileName == null) || (fileName.equals(""))) {
      result = false;
    } else {
      if ((!fileName.contains("._")) && (!fileName.contains(".tmp")) && (!fileName.contains(".crdownload"))) {
        result = true;
      } else {
        result = false;
      }
    }
    return result;
  }
}
