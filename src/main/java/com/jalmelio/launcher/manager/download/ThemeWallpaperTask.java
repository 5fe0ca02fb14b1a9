/*
 * Runnable started by ThemeUtil.saveWallpaperInBackground that extracts a theme apk's wallpaper
 * drawable and saves a cropped copy. It loads the archive's resources and decodes the wallpaper
 * through ThemeUtil.loadThemeBitmap. Only a wider-than-tall image that ThemeApplyUtil.cropBitmap
 * crops to the screen size is written, as JPEG, through ThemeUtil.saveThemeWallpaper.
 */
package com.jalmelio.launcher.manager.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.jalmelio.launcher.manager.model.T_LocalThemeItem;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

final class ThemeWallpaperTask implements Runnable{
	private final Context context; 
	private final String packagePath;
	private final T_LocalThemeItem themeItem;
	
	ThemeWallpaperTask(final Context context, final String packagePath, final T_LocalThemeItem themeItem){
		this.context = context;
		this.packagePath = packagePath;
		this.themeItem = themeItem;
	}
	@Override
	public final void run(){
		try{
			DisplayMetrics dm = context.getApplicationContext().getResources()
					.getDisplayMetrics();
			Resources res = ThemeUtil.loadThemeResources(context, packagePath);
			// The drawable is looked up under the item's package name; a null res or a missing
			// resource throws, and the catch ends the task without a file.
			int resId = res.getIdentifier("wallpaper", "drawable", themeItem.getCateId());
			Bitmap bp = ThemeUtil.loadThemeBitmap(res, resId);
			
			boolean isBack = false;
			if(bp != null) {
				if( bp.getWidth() > bp.getHeight()) {
					Bitmap bm = ThemeApplyUtil.cropBitmap(bp, dm.widthPixels, dm.heightPixels);
					if (bm != null) {
						bp = bm;
						isBack = true;
					}
				}
			} 
			
			//如果wallpaper是横屏的，横屏图片不拉伸
			if (isBack) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Encodes at quality 100 and buffers the whole JPEG in memory before it is
				// written.
				bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
				ThemeUtil.saveThemeWallpaper(bais,themeItem);
			}
		}catch(Exception e){}
		catch(OutOfMemoryError e) {}
	}
}
