/*
 * Copies a theme package's icon drawables into app-private storage and loads drawables back from
 * there. applyTheme deletes the previous theme's folder and records the new package, path, density
 * folder and jalmelio_color in the aplay_theme_settings store. It then writes each named icon
 * resource found in the theme into files/theme/<package>/<density folder>/, unpacking .ic
 * resources first. loadDrawable reads a file of that name through loadThemeDrawable and falls back
 * to the app's own drawable resource; saveBitmap writes into the same folder, whose path comes
 * from ThemeManager's theme name and drawable level.
 */
package com.teltario.zenfone.launcher.zenui.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.settings.SettingsBase;
import com.teltario.zenfone.launcher.zenui.settings.SettingsRegistry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ThemeAssets {
    
    /**
     * Decode an input stream into a bitmap. If the input stream is null, or
     * cannot be used to decode a bitmap, the function returns null. The stream's
     * position will be where ever it was after the encoded data was read.
     *
     * @param opts null-ok; Options that control downsampling and whether the
     *             image should be completely decoded, or just is size returned.
     * @return The decoded bitmap, or null if the image data could not be decoded,
     *         or, if opts is non-null, if opts requested only the size be returned (in
     *         opts.outWidth and opts.outHeight)
     */
    private static Bitmap decodeBitmap(Resources res, int density, InputStream is,
            Rect pad, BitmapFactory.Options opts) {
        Bitmap bm;

        if (opts == null) opts = new BitmapFactory.Options();

        // inDensity is set only when the caller left it at 0: a density of 0 becomes the default
        // 160 dpi, 0xffff leaves it unset, and any other value is used as given. Together with
        // inTargetDensity from the display, BitmapFactory then scales the image, so a 240 dpi file
        // on a 480 dpi screen decodes at twice its pixel size.
        if (opts.inDensity == 0) {
            if (density == 0) {
                opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
            }
            else if (density != 0xffff){
                opts.inDensity = density;
            }
        }
        
        if (opts.inTargetDensity == 0 && res != null) {
            opts.inTargetDensity = res.getDisplayMetrics().densityDpi;
        }
        
        bm = BitmapFactory.decodeStream(is, null, opts);

        return bm;
    }

    /**
     * Load the drawable for the given resource name in current theme.
     * 
     * @param context
     * @return	drawable
     */
    public static Drawable loadDrawable(Context context, String name) {
    	
    	// The names none and nosense mean no theme file is read. Otherwise the copied file is
    	// tried first, and a null from it (file missing or undecodable) falls back to the app
    	// drawable of the same name, which stays null when no such resource exists.
    	String themePackage = ThemeManager.getThemeName(context);
		Drawable drawable = null;
		Resources res = context.getResources();
		if (!themePackage.equals("none") && !themePackage.equals("nosense"))
			drawable = loadThemeDrawable(context, name, themePackage);
		
		if(drawable == null){
			int drawableId = res.getIdentifier(name, "drawable", context.getPackageName());
			if (drawableId != 0)
				drawable = res.getDrawable(drawableId);
		}
		
		return drawable;
    }
    
    /**
     * Builds the same files/theme/<theme>/<level>/ path that applyTheme writes to; it ends in a
     * slash so that a file name can be appended directly.
     */
    static String getThemeDir(Context context) {
    	String theme = ThemeManager.getThemeName(context);
    	String densityDir = ThemeManager.getDrawableLevel(context);
    	String dir = context.getFilesDir().getPath() + "/theme/" + theme + "/" + densityDir + "/";
	   return dir;
    }
    
    /**
     * Copy the theme to internal space, and init the theme settings
     * 
     * @param context
     * @param packageName
     */
	public static void applyTheme(Context context, String packageName, String themeName) {
		
		Context app = context.getApplicationContext();
		
		SettingsBase prefs_new = SettingsRegistry.getSettings(context, "aplay_theme_settings",
				LauncherApplication.getConMode());
		
		// The previous package name is read before it is overwritten, so that its copied files can
		// be removed; with no stored value, the folder named none is the one deleted.
		String lastThemePackageName = prefs_new.getString2(context, "theme_package", "none");
		
		deleteRecursively(new File(app.getFilesDir().getPath() + "/theme/" + lastThemePackageName + "/"));
		

		prefs_new.saveString(context, "theme_package", packageName);
		prefs_new.saveString(context, "current_theme_path", themeName);
		
		// Choosing none stores drawable-hdpi and white and copies no files.
		if (packageName.equals("none")) {
			int color = context.getResources().getColor(android.R.color.white); 
			prefs_new.saveString(context, "drawable_level", "drawable-hdpi");
			prefs_new.saveInt(context, "jalmelio_color", color);
		} else {
			Resources themeRes = getThemeResources(context);
			// When no theme resources can be found, the new package name and path are already
			// saved, but no level, colour or icon files are written.
			if (themeRes == null) return;
			String densityDir;
			// Only the existence of a string resource named drawable_level in the theme counts,
			// checked by a nonzero id: it selects drawable-xdpi whatever its value, and its
			// absence selects drawable-hdpi.
			int density_id = themeRes.getIdentifier("drawable_level", "string", packageName);
			if(density_id != 0){
				densityDir = "drawable-xdpi";
				prefs_new.saveString(context, "drawable_level", "drawable-xdpi");
			}else{
				densityDir = "drawable-hdpi";
				prefs_new.saveString(context, "drawable_level", "drawable-hdpi");
			}
			
			String dir = app.getFilesDir().getPath() + "/theme/" + packageName + "/" + densityDir  + "/";
			
			File f = new File(dir);
			if(!f.exists()){
				f.mkdirs();
			}
			
			int color = context.getResources().getColor(android.R.color.white);
			int jalmelio_color_id = themeRes.getIdentifier("jalmelio_color", "color", packageName);
			
			// Stays white unless the theme defines a jalmelio_color colour resource.
			if (jalmelio_color_id != 0)
				color = themeRes.getColor(jalmelio_color_id);
			
			SettingsRegistry.getSettings(context, "aplay_theme_settings",
					LauncherApplication.getConMode()).saveInt(context, "jalmelio_color", color);
			
			// Each name is looked up as a drawable in the theme package; null, empty and missing
			// names are skipped. A failure on one icon is caught, so the loop goes on with the
			// next icon.
			for(String icon_name : IconResourceNames.iconResourceNames){
				
				if (icon_name != null && ! icon_name.equals("")) {
					try {
						int id = themeRes.getIdentifier(icon_name, "drawable", packageName);
						if (id == 0) continue;
						
						TypedValue value = new TypedValue();

						// With resolveRefs true, value.string holds the resource's file path, and
						// its extension decides whether the .ic unpacking is used.
						themeRes.getValue(id, value, true);
						InputStream is = null;
						if (value.string.toString().endsWith(".ic")) {
							// Packed icon: skip the header and unpack the trailing data
							InputStream icIcon = themeRes.openRawResource(id);
							try {					
								// As read here, the .ic layout is one ignored byte, one byte for
								// the method passed to swapBytes, then a length from
								// ThemeIcons.readInt. Everything before the last length bytes is
								// skipped: with 1000 bytes left and a length of 600, 400 are
								// skipped and 600 are read.
								icIcon.read();
								int compressMethod = icIcon.read();
								int uncompressedSize = ThemeIcons.readInt(icIcon, 0);
								icIcon.skip(icIcon.available() - uncompressedSize);

								byte[] compressData = new byte[icIcon.available()];

								icIcon.read(compressData);

								compressData = ThemeIcons.swapBytes(compressData, compressData.length,
										compressMethod);
								is = new ByteArrayInputStream(compressData);

							} catch (IOException e) {
								// After a read error, is stays null, and the icon file below is
								// still created but left empty.
								e.printStackTrace();
							} finally {
								icIcon.close();
							}

						} else {
							is = themeRes.openRawResource(id);
						}
						
						String name = dir + icon_name;
						File new_file = new File(name);
						// Any old copy is deleted and the file is created again, so it holds only
						// the bytes written now.
						if (new_file.exists()) {
							new_file.delete();
						}
						new_file.createNewFile();
						FileOutputStream os = new FileOutputStream(new_file);
						try {
						if (null != is) {
							// Copies in 4096-byte chunks until read returns -1. The input is
							// closed only on this path, and the finally closes the output again if
							// the copy fails.
							byte[] read = new byte[4096];
							int count = -1;
							while (true) {
								count = is.read(read);
								if (count == -1) {
									break;
								}
								os.write(read, 0, count);
							}
							os.flush();
							os.close();
							if (null != is) {
								is.close();
							}
						}
						} finally {
							os.close();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}catch (Exception e) {
					}
				}
					
			}
		}
	}

	/**
	 * Works depth first, removing files and subfolders before the folder itself, because
	 * File.delete removes only empty directories. A missing folder does nothing, and failed
	 * deletes are ignored.
	 */
	private static void deleteRecursively(File dir) {
		if(dir.exists()){
			File[] files = dir.listFiles();
			if (null != files) {
				for(int i = 0;i<files.length ;i++){
					if(files[i].isDirectory()){
						deleteRecursively(files[i]);
					}else{
						files[i].delete();
					}
				}
			}
			dir.delete();
		}
		
	}

    
    /**
     * Writes bmp as JPEG at quality 80 into the current theme folder under name, replacing any old
     * file and creating the folder if needed. Returns true only when the write finished without an
     * exception.
     */
    public static boolean saveBitmap(Context context,Bitmap bmp, String name, boolean overwrite){
    	FileOutputStream fos = null;
    	boolean result = false;
    	try {
    		File f = new File(getThemeDir(context) + name);
			if (f.exists()) {
				f.delete();
			}
    		File dir = new File(getThemeDir(context));
			if(!dir.exists()){
				dir.mkdirs();
			}
			fos = new FileOutputStream(f);
			bmp.compress(CompressFormat.JPEG, 80, fos);
			fos.flush();
			fos.close();
			result = true;
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
    	
    	return result;
    }
    
    /**
     * Returns the resources of the current theme, falling back to the
     * resources of the com.jalmelio.launcher package.
     */	
    private static Resources getThemeResources(Context context){
    	// Tries the installed theme, then created theme resources, then com.jalmelio.launcher.
    	// Returns null when all of them fail.
    	Resources themeRes = null;
    	if(ThemeIcons.isThemeInstalled(context)){
    		themeRes = ThemeIcons.getThemeResources(context);
    	}else{
    		themeRes = ThemeIcons.createThemeResources(context);
    	}
    	
    	if(themeRes == null){
    		try {
    			themeRes = context.getPackageManager().getResourcesForApplication("com.jalmelio.launcher");
    		} catch (Exception e1) {
    			e1.printStackTrace();
    		}
    	}
    	
    	return themeRes;
    }

    
    /**
     * Closes the spent stream, ignoring close errors, and opens the file again from its start,
     * because a failed decode leaves the stream at an unknown position.
     */
    private static InputStream reopenStream(InputStream stream, File file) throws FileNotFoundException {
    	try {
    		stream.close();
    	} catch (IOException e) {
    	}
    	return new FileInputStream(file);
    }

    private static Drawable loadThemeDrawable(Context context, String name, String theme) {
    	String drawableLevel = ThemeManager.getDrawableLevel(context);
    	String densityDir = ThemeManager.getDrawableLevel(context);
    	// The level picks the decode density: 320 dpi for drawable-xdpi, 240 for drawable-hdpi,
    	// and 0 for anything else, which decodeBitmap turns into 160.
    	int density = 0;
    	if(densityDir.equals("drawable-xdpi")){
    		density = 320;
    	}else if(densityDir.equals("drawable-hdpi")){
    		density = 240;
    	}
    	Drawable dw = null;
    	Context app = context.getApplicationContext();
    	File file = new File(app.getFilesDir().getPath() + "/theme/" + theme + "/" + drawableLevel + "/" + name);
    	if (!file.exists()) {
    		return null;
    	}
    	
    	try {
    		Resources res = context.getResources();
    		Bitmap bitmap = null;
    		InputStream stream = new FileInputStream(file);
    		try {
				// After each OutOfMemoryError the decode is retried on a fresh stream with
				// inSampleSize 2 and then 4, which halves and then quarters width and height, for
				// example 512x512 to 256x256 and then 128x128. A third failure gives null.
				bitmap = decodeBitmap(res, density, stream, null, null);
			} catch (OutOfMemoryError error) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					stream = reopenStream(stream, file);
					bitmap = decodeBitmap(res, density, stream, null, options);
				} catch (OutOfMemoryError e) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						stream = reopenStream(stream, file);
						bitmap = decodeBitmap(res, density, stream, null, options);
					} catch (OutOfMemoryError e2) {
						bitmap = null;
					}
					catch(Exception e2){
						bitmap = null;
					}
				}
			}
    		catch(Exception e){}
    		finally{
    			// stream always refers to the last opened stream, so this closes whichever one the
    			// successful or final try used.
    			try {
        			stream.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		if (bitmap == null) {
    			return null;
    		} else {
		    	// Setting the target density to the bitmap's own density makes the drawable's
		    	// intrinsic size equal the decoded pixel size, so it is not scaled a second time.
		    	dw = new BitmapDrawable(bitmap);
		    	((BitmapDrawable) dw).setTargetDensity(bitmap.getDensity());
    		}
    	}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		} 
	    
		return dw;
    }
}
