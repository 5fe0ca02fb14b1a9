/*
 * Resolves the theme name, density folder and jalmelio_color from settings, and serves bitmaps and
 * drawables from the files/theme/<package>/<level>/ folders or from the app's own drawable
 * resources. The three settings are cached in static fields on first read. Loaders decode at a
 * density derived from the level and retry at sample sizes 2 and 4 after an OutOfMemoryError.
 * getBitmap and getNinePatchDrawable use either the theme source or the stock source. getBitmap2
 * and getDrawable try the theme file first and fall back to the stock resource.
 */
package com.teltario.zenfone.launcher.zenui.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.settings.SettingsBase;
import com.teltario.zenfone.launcher.zenui.settings.SettingsRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A central point for getting all the icon and theme related resources
 */
public final class ThemeManager {

	// Cached values of the theme settings
	private static String themeName = null;	
	private static String drawableLevel = null;
	/**
	 * A value of 0 counts as not yet loaded, so a stored colour of 0 is read from settings again
	 * on every call.
	 */
	private static int jalmelioColor = 0;

    /**
     * Load the bitmap for the given resource name: the stock one when no theme
     * is set, else the one of the current theme.
     */
    public static Bitmap getBitmap(Context context, String name) {
    	// The non-short-circuit | compares against both names, and either one selects the stock
    	// resource. There is no fallback between the two sources: stock gives null for a missing
    	// name, a non-bitmap drawable or a load error, and the theme path gives null when the file
    	// is absent.
    	String themePackage = getThemeName(context);
		Resources res = context.getResources();
		Bitmap bitmap = null;
		if (themePackage.equals("none") | themePackage.equals("nosense")) {
			int drawableId = res.getIdentifier(name, "drawable", context.getPackageName());
			if (drawableId != 0) {
				try{
					bitmap = extractBitmap(res.getDrawable(drawableId));
				}catch(OutOfMemoryError e){
				}catch(Exception e){
				}
			}
		} else {
			bitmap = loadThemeBitmap(context, name, themePackage);
		}
		return bitmap;
    }

    private static Bitmap loadThemeBitmap(Context context, String name, String theme) {
    	String drawableLevel = getDrawableLevel(context);
    	int density = getDensity(context);

    	Context app = context.getApplicationContext();
    	File file;
    	Bitmap bitmap = null;
    	
    	try {
    		file = new File(app.getFilesDir().getPath() + "/theme/" + theme + "/" + drawableLevel + "/" + name);
    	} catch (NullPointerException e) {
    		return null;
    	}
    	catch (Exception e) {
    		return null;
    	}
    	if (!file.exists()) {
    		return null;
    	}
    	
    	try {
    		Resources res = context.getResources();
    		InputStream stream = new FileInputStream(file);
    		try {
				// After each OutOfMemoryError the file is reopened and decoded at inSampleSize 2
				// and then 4; a third failure or any other exception gives null.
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
				}
			}
    		catch(Exception e){
    			bitmap = null;
    		}
    		finally{
    			try {
        			stream.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	} catch (FileNotFoundException e) {
    		e.printStackTrace();
    	} 
    	
    	return bitmap;
    }
    
	/**
	 * Maps the level to a decode density: 320 for drawable-xdpi, 240 for drawable-hdpi, 0
	 * otherwise, which decodeBitmap treats as 160 dpi.
	 */
	private static int getDensity(Context context) {
		String drawableLevel = getDrawableLevel(context);
    	int density = 0;
    	
    	if(drawableLevel.equals("drawable-xdpi")) {
    		density = 320;
    	} else if(drawableLevel.equals("drawable-hdpi")) {
    		density = 240;
    	}
		return density;
	}
    
    /**
     * The file is reopened because a stream that failed mid-decode cannot be rewound.
     */
    private static InputStream reopenStream(InputStream stream, File file) throws FileNotFoundException {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new FileInputStream(file);
    }

    private static Bitmap decodeBitmap(Resources res, int density, InputStream is,
            Rect pad, BitmapFactory.Options opts) {
        Bitmap bm;

        if (opts == null) opts = new BitmapFactory.Options();

        // Only a density the caller left at 0 is filled in: 0 gives 160 dpi and 0xffff leaves it
        // unset. Caller options such as inSampleSize pass through, and BitmapFactory scales the
        // result toward the display density.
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
    
	private static Bitmap extractBitmap(Drawable drawable) {
		// Only a BitmapDrawable yields a bitmap; any other drawable type gives null.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			
			Bitmap bmp = bitmapDrawable.getBitmap();
			
			return bmp;
		} else {
			return null;
		}
	}
	
	public static boolean hasCustomTheme(Context context) {
		String densityDir = getDrawableLevel(context);
		String theme = getThemeName(context);
		boolean hasCustomTheme = false;
		// Returns true for none or nosense. For any other theme it is true only when the level is
		// drawable-xdpi, so an hdpi theme gives false.
		if(theme.equals("nosense") | theme.equals("none")) {
			hasCustomTheme = true;
		} else {
			if(densityDir.equals("drawable-xdpi"))
				hasCustomTheme = true;
		}
		return hasCustomTheme;
	}
	
    /**
     * Load the bitmap for the given resource name in the current theme,
     * falling back to the stock drawable.
     * 
     * @param context
     * @return	bitmap
     */
    public static Bitmap getBitmap2(Context context, String name) {
    	String themePackage = getThemeName(context);
		Bitmap bitmap = null;
		Resources res = context.getResources();
		// & evaluates both checks, and the theme file is skipped for none and nosense. A null from
		// the theme file, whether it is missing or undecodable, falls back to the stock bitmap,
		// which is null when the resource is missing or not a BitmapDrawable.
		if (!themePackage.equals("none") & !themePackage.equals("nosense"))
			bitmap = loadThemeBitmap(context, name, themePackage);
		
		if(bitmap == null){
			int drawableId = res.getIdentifier(name, "drawable", context.getPackageName());
			try{
				if (drawableId != 0)
					bitmap = extractBitmap(res.getDrawable(drawableId));
			}catch(OutOfMemoryError e){
				bitmap = null;
			}catch(Exception e){
				bitmap = null;
			}
		}
		
		return bitmap;
    }
    
    private static Drawable loadThemeDrawable(Context context, String name, String theme) {
    	String drawableLevel = getDrawableLevel(context);
    	int density = getDensity(context);
    	Drawable dw = null;
    	File file;
    	Context app = context.getApplicationContext();
		file = new File(app.getFilesDir().getPath() + "/theme/" + theme + "/" + drawableLevel + "/" + name);
    	if (!file.exists()) {
    		return null;
    	}
    	
    	try {
    		Resources res = context.getResources();
    		Bitmap bitmap = null;
    		InputStream stream = new FileInputStream(file);
    		try {
				bitmap = decodeBitmap(res, density, stream, null, null);
			} catch (OutOfMemoryError error) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					stream = reopenStream(stream, file);
					bitmap = decodeBitmap(res, density, stream, null, options);
				} catch (OutOfMemoryError e) {
					// A third OutOfMemoryError reaches the outer catch and yields null. Other
					// runtime exceptions during decoding are not caught here and reach the caller.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					stream = reopenStream(stream, file);
					bitmap = decodeBitmap(res, density, stream, null, options);
				}
			}
    		finally{
    			try {
        			stream.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		if (bitmap == null) {
    			return null;
    		} else {
				// The target density matches the bitmap's own density, so the drawable keeps the
				// decoded pixel size.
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

    /**
     * After the first call the cached value is returned without reading settings. The lookup order
     * is the BOOLEAN flag in the nosense preferences, then theme_package in aplay_theme_settings,
     * then ALauncher_settings, and finally none.
     */
    public static String getThemeName(Context context){
    	String themeName = ThemeManager.themeName;
    	if (themeName == null)
    	{
    		SharedPreferences prefs = context.getSharedPreferences("nosense",
    				Context.MODE_PRIVATE);
    		if (prefs.getBoolean("BOOLEAN", false)){
    			themeName = "nosense";
    			ThemeManager.themeName = "nosense";
    			return themeName;
    		}
    		SettingsBase settings = SettingsRegistry.getSettings(context, "aplay_theme_settings",
    				LauncherApplication.getConMode());
    		themeName = settings.getString2(context, "theme_package", null);
    		if(themeName == null){
    			settings = SettingsRegistry.getSettings(context, "ALauncher_settings",
    					LauncherApplication.getConMode());
    			themeName = settings.getString2(context, "theme_package", "none");
    		}
    		ThemeManager.themeName = themeName;
    	}
    	return themeName;
    }
    public static Drawable getNinePatchDrawable(Context context, String name) {
    	
    	// For a theme file, a valid nine-patch chunk in the decoded bitmap gives a
    	// NinePatchDrawable with empty padding, and anything else gives a plain BitmapDrawable. A
    	// missing theme file returns null with no stock fallback.
    	String themePackage = ThemeManager.getThemeName(context);

		Drawable drawable = null;
		Resources res = context.getResources();
		if (themePackage.equals("none") | themePackage.equals("nosense")){
			int drawableId = res.getIdentifier(name, "drawable", context.getPackageName());
			if(drawableId != 0){
				drawable = res.getDrawable(drawableId);
			}
		} else {
			Bitmap bitmap = loadThemeBitmap(context, name, themePackage);
			if (bitmap != null) {
				byte[] ninepatch = bitmap.getNinePatchChunk();
				if (NinePatch.isNinePatchChunk(ninepatch))
					drawable = new NinePatchDrawable(res, bitmap, ninepatch,
						new Rect(), null);
				else
					drawable = new BitmapDrawable(res, bitmap);
			}
		}
		
		return drawable;
    }
    /**
     * Cached like the theme name. The value comes from aplay_theme_settings, then
     * ALauncher_settings, and defaults to drawable-hdpi.
     */
    public static String getDrawableLevel(Context context){
    	if(drawableLevel == null){
    		SettingsBase settings = SettingsRegistry.getSettings(context, "aplay_theme_settings",
    				LauncherApplication.getConMode());
    		drawableLevel = settings.getString2(context, "drawable_level", null);
    		if(drawableLevel == null){
    			settings = SettingsRegistry.getSettings(context, "ALauncher_settings",
    					LauncherApplication.getConMode());
    			drawableLevel = settings.getString2(context, "drawable_level", "drawable-hdpi");
    		}
    	}
    	return drawableLevel;
    }
    /**
     * Unlike the two getters above, this one passes 1 rather than LauncherApplication.getConMode()
     * when opening the stores. The final default is white.
     */
    public static int getJalmelioColor(Context context){
    	if(jalmelioColor == 0){
    		SettingsBase settings = SettingsRegistry.getSettings(context, "aplay_theme_settings", 1);
    		jalmelioColor = settings.getInt2(context, "jalmelio_color", 0);
    		if(jalmelioColor == 0){
    			settings = SettingsRegistry.getSettings(context, "ALauncher_settings", 1);
    			jalmelioColor = settings.getInt2(context, "jalmelio_color", context.getResources().getColor(android.R.color.white));
    		}
    	}
    	return jalmelioColor;
    }

	public static Drawable getDrawable(Context context, String name) {    	
    	String themePackage = getThemeName(context);
		Drawable drawable = null;
		Resources res = context.getResources();
		// Unlike getBitmap2, the theme file is tried even for none and nosense. Any exception or
		// OutOfMemoryError from it falls back to the stock drawable, which is null when no
		// resource of that name exists.
		try{
			drawable = loadThemeDrawable(context, name, themePackage);
		}catch(OutOfMemoryError e){
			drawable = null;
		}catch(Exception e){
			drawable = null;
		}
		
		if(drawable == null){
			int drawableId = res.getIdentifier(name, "drawable", context.getPackageName());
			if (drawableId != 0)
				drawable = res.getDrawable(drawableId);
		}
		
		return drawable;
	}
}
