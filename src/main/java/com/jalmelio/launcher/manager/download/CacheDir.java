/*
 * Holds the directory where ImageLoader.loadBitmap stores downloaded images, one file per URL
 * hash.
 */
package com.jalmelio.launcher.manager.download;

import java.io.File;

public final class CacheDir {

	File dir;
	
}
