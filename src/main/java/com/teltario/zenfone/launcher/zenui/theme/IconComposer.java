/*
 * Builds a launcher icon of a target size from an app icon plus optional mask, background and
 * foreground bitmaps. composeIcon first measures the icon's opaque region. If that region is
 * roughly square and the middle of each of its edges is opaque, drawMaskedIcon crops the icon to
 * it and stretches it over the mask area. Otherwise drawFittedIcon scales the whole icon and
 * centres it there. Both paths then keep only pixels under the mask, put the background behind and
 * the foreground on top. Every call shares one static Canvas, Paint and Rect, and the mask bounds
 * are computed once and reused.
 */
package com.teltario.zenfone.launcher.zenui.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

public final class IconComposer {
	private static Canvas canvas = new Canvas();
	private static Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private static float[] hslBuffer = new float[3];
	private static Rect dstRect = new Rect();
	/**
	 * Set only while null, so later calls reuse the bounds from the first mask and target width
	 * passed in.
	 */
	private static Rect maskBounds = null;

	public static Bitmap composeIcon(Bitmap icon, int targetWidth, int targetHeight, Bitmap mask, Bitmap back, Bitmap front, boolean isSquareIcon) {
		if (mask != null && maskBounds == null) {
			maskBounds = scaledOpaqueBounds(mask, targetWidth);
		}
		// The mask bounds are cached even when no icon is given.
		if (icon == null) { return null; }
		Rect opaqueBounds = null;
		try {
			int nativeWidth = icon.getWidth();
			int nativeHeight = icon.getHeight();
			// Pixels arrive as packed ARGB ints, so alpha is bits 24 to 31, read with >> 24 &
			// 0xFF.
			int[] pixels = new int[nativeWidth * nativeHeight];
			icon.getPixels(pixels, 0, nativeWidth, 0, 0, nativeWidth, nativeHeight);
			// The threshold is 224: findOpaqueBounds counts alpha above it as opaque, and the edge
			// checks below reject alpha under it.
			int alphaThreshold = new int[] { 225 - 1 }[0];
			opaqueBounds = findOpaqueBounds(alphaThreshold, pixels, nativeWidth, nativeHeight);
			double tempMinHeightScale = 0.8;
			double tempMaxHeightScale = 1.2;
			// An opaque height of 100 gives a window of 80 to 120, so a width of 110 passes and a
			// width of 130 sends the icon to the fitted path.
			float tempHeightMax = (float) ((opaqueBounds.bottom - opaqueBounds.top)
					* tempMaxHeightScale);
			float tempHeightMin = (float) ((opaqueBounds.bottom - opaqueBounds.top)
					* tempMinHeightScale);
			Logger.log("",
					(opaqueBounds.bottom - opaqueBounds.top) + "tempHeightMin"
							+ tempHeightMin + "tempHeightMax" + tempHeightMax
							+ "(" + (opaqueBounds.right - opaqueBounds.left));
			// Only roughly square opaque areas whose edges stay opaque count as full-bleed icons
			if (tempHeightMax < (opaqueBounds.right - opaqueBounds.left)
					|| tempHeightMin > (opaqueBounds.right - opaqueBounds.left)) {
				opaqueBounds = null;
			} else {
				// Insetting by a quarter on each side means only the middle half of each edge is
				// tested; for bounds 0 to 100, x runs from 25 to 75.
				int x1 = opaqueBounds.width() / 4;
				int x2 = opaqueBounds.height() / 4;
				int left = opaqueBounds.left + x1;
				int top = opaqueBounds.top + x2;
				int right = opaqueBounds.right - x1 + 1;
				int bottom = opaqueBounds.bottom - x2 + 1;
				for (int x = left; x < right; x++) {
					if ((pixels[((opaqueBounds.bottom - 1) * nativeWidth + x)] >> 24 & 0xFF) < alphaThreshold) {
						opaqueBounds = null;
						break;
					}
					if ((pixels[(opaqueBounds.top * nativeWidth + x)] >> 24 & 0xFF) < alphaThreshold) {
						opaqueBounds = null;
						break;
					}
				}
				if (opaqueBounds != null) {
					for (int y = top; y < bottom; y++) {
						if ((pixels[(y * nativeWidth + opaqueBounds.left)] >> 24 & 0xFF) < alphaThreshold) {
							opaqueBounds = null;
							break;
						}
						if ((pixels[(y * nativeWidth + opaqueBounds.right - 1)] >> 24 & 0xFF) < alphaThreshold) {
							opaqueBounds = null;
							break;
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			// Any failure while measuring leaves the bounds null and falls back to fitted drawing,
			// unless a mask lacks bounds.
			opaqueBounds = null;
		} catch (Exception e) {
			opaqueBounds = null;
		}
		// When a mask exists but its bounds were not found, opaqueBounds may be null here, and the
		// whole icon is then used as the source.
		if ((opaqueBounds != null) || ((maskBounds == null) && (mask != null))) {
			Bitmap maskedIcon = drawMaskedIcon(icon, opaqueBounds,
					targetWidth, targetHeight, mask, front, back, maskBounds, isSquareIcon);
			return maskedIcon;
		}

		Bitmap fittedIcon = drawFittedIcon(icon, null,
				targetWidth, targetHeight, maskBounds, back, mask,
				front, isSquareIcon);
		return fittedIcon;
	}

	private static Bitmap drawMaskedIcon(Bitmap icon, Rect opaqueBounds,
			int targetWidth, int targetHeight, Bitmap mask, Bitmap front,
			Bitmap back, Rect maskBounds, boolean isSquareIcon) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(targetWidth,
					targetHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = IconComposer.canvas;
			canvas.setBitmap(bitmap);
			Paint paint = IconComposer.paint;
			paint.setFilterBitmap(true);
			// The static rect holds the full target area; the local below may be replaced by a
			// mask-fitted rect.
			dstRect.set(0, 0, targetWidth, targetHeight);

			Rect dstRect = IconComposer.dstRect;
			if (maskBounds == null || (isSquareIcon)
					|| maskBounds.width() == 0 || maskBounds.height() == 0
					|| opaqueBounds.height() == 0 || opaqueBounds.width() == 0) {
			} else if (maskBounds.width() < maskBounds.height()) {
				// For a mask taller than wide, the icon fills the mask height and keeps its own
				// aspect ratio, centred horizontally. For example, a 60x80 mask at left 20 and a
				// 100x100 source give a width of 80, spanning 10 to 90.
				int tempWidth = maskBounds.height() * opaqueBounds.width()
						/ opaqueBounds.height();
				dstRect = new Rect(
						(maskBounds.left - (tempWidth / 2 - maskBounds.width() / 2)),
						maskBounds.top,
						(maskBounds.left - (tempWidth / 2 - maskBounds.width() / 2))
								+ tempWidth, maskBounds.bottom);

			} else {
				// For a mask wider than tall, the width is matched and the height follows the
				// icon's ratio, centred vertically on the mask.
				int tempHeight = maskBounds.width() * opaqueBounds.height()
						/ opaqueBounds.width();
				dstRect = new Rect(maskBounds.left,
						(maskBounds.top - (tempHeight / 2 - maskBounds
								.height() / 2)),
						maskBounds.right,
						(maskBounds.top - (tempHeight / 2 - maskBounds
								.height() / 2)) + tempHeight

				);

			}
			if (mask != null) {
				if (maskBounds == null || (maskBounds.width() == 0)
						|| (isSquareIcon)) {
					canvas.drawBitmap(icon, opaqueBounds, IconComposer.dstRect, paint);
				} else {
					canvas.drawBitmap(icon, opaqueBounds, dstRect, paint);
				}
				// DST_IN keeps the drawn icon only where the mask is opaque, scaled by the mask's
				// alpha.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				canvas.drawBitmap(mask, null, IconComposer.dstRect, paint);
				// The paint is shared, so its transfer mode is reset before the next draw.
				paint.setXfermode(null);
			} else {
				canvas.drawBitmap(icon, opaqueBounds, dstRect, paint);
			}
			// DST_OVER paints the background behind the existing pixels; square icons get no
			// background on this path.
			if ((back != null)&&(!isSquareIcon)) {
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
				canvas.drawBitmap(back, null,
						new Rect(0, 0, targetWidth, targetHeight),
						paint);
				paint.setXfermode(null);
			}
			
			if (front != null) {
				canvas.drawBitmap(front, null, IconComposer.dstRect, paint);
			}
			if (Build.VERSION.SDK_INT >= 14) {
				// This unbinds the returned bitmap from the shared canvas.
				canvas.setBitmap(null);
			}
			return bitmap;
		} catch (OutOfMemoryError e) {
			// Failure yields null here, whereas drawFittedIcon returns the original icon.
			return null;
		} catch (Exception e) {
		}
		return null;
	}

	private static Bitmap drawFittedIcon(Bitmap icon, Rect opaqueBounds,
			int targetWidth, int targetHeight, Rect maskBounds, Bitmap back,
			Bitmap mask, Bitmap front, boolean isSquareIcon) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(targetWidth,
					targetHeight, Bitmap.Config.ARGB_8888);
			canvas.setBitmap(bitmap);
			dstRect.set(0, 0, targetWidth, targetHeight);
			int nativeWidth = icon.getWidth();
			int nativeHeight = icon.getHeight();

			// Square icons shrink to 80 percent, and other icons are drawn at full size.
			float scaleFactor = 0.8F;
			if (!isSquareIcon) {
				scaleFactor = 1.0F;
			}
			int drawWidth;
			int drawHeight;

			if ((maskBounds != null) && (maskBounds.width() != 0)) {
				// A mask smaller than two thirds of the target in either direction forces full
				// scale; for a 100 wide target, a 60 wide mask gives 90 < 100.
				if (maskBounds.width() * 1.5 < targetWidth
						|| maskBounds.height() * 1.5 < targetHeight) {
					scaleFactor = 1.0F;
				}
				// The icon is drawn as a square whose side is the shorter mask side times the
				// scale, capped at targetWidth. For example, a square icon with an 80x70 mask in a
				// 100x100 target keeps 0.8 and gets 56.
				int legalWidthHeight = (int) (maskBounds.width() * scaleFactor);

				if (maskBounds.width() > maskBounds.height()) {
					legalWidthHeight = (int) (maskBounds.height() * scaleFactor);
				}
				if (targetWidth < legalWidthHeight) {
					legalWidthHeight = targetWidth;
				}
				drawWidth = legalWidthHeight;
				drawHeight = legalWidthHeight;

			} else {
				drawWidth = (int) (targetWidth * scaleFactor);
				drawHeight = (int) (targetHeight * scaleFactor);
			}

			int dx = (targetWidth - drawWidth) / 2;
			int dy = (targetHeight - drawHeight) / 2;
			Paint paint = IconComposer.paint;
			paint.setFilterBitmap(true);

			if ((maskBounds != null) && (maskBounds.width() != 0)) {
				dx = maskBounds.left + (maskBounds.width() - drawWidth) / 2;
				dy = maskBounds.top + (maskBounds.height() - drawHeight) / 2;
				canvas.drawBitmap(icon, null, new Rect(dx, dy, drawWidth + dx,
						drawHeight + dy), paint);
			} else if ((nativeWidth <= drawWidth)
					&& (nativeHeight <= drawHeight)) {
				// An icon already within the box is drawn at native size and centred, so it is
				// never upscaled.
				canvas.drawBitmap(icon, (targetWidth - nativeWidth) / 2,
						(targetHeight - nativeHeight) / 2, null);
			} else {
				canvas.drawBitmap(icon, null, new Rect(dx, dy, drawWidth + dx,
						drawHeight + dy), paint);
			}
			if (mask != null) {
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				canvas.drawBitmap(mask, null, IconComposer.dstRect, paint);
				paint.setXfermode(null);
			}
			if (back != null) {
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
				// Unlike the masked path, the background is drawn here even for square icons.
				canvas.drawBitmap(back, null, IconComposer.dstRect, paint);
				paint.setXfermode(null);
			}
			if (front != null) {
				canvas.drawBitmap(front, null, IconComposer.dstRect, paint);
			}
			if (Build.VERSION.SDK_INT >= 14) {
				canvas.setBitmap(null);
			}
			return bitmap;
		} catch (OutOfMemoryError e) {
		}
		// On OutOfMemoryError the unscaled original icon is returned.
		return icon;
	}

	// Bounds of the area whose pixel alpha exceeds the threshold
	private static Rect findOpaqueBounds(int alphaThreshold, int[] pixels,
			int width, int height) {
		// The top and left scans increment after a hit, and the bottom and right scans decrement
		// after one. For opaque rows 10 to 89, this gives a top of 11 and a bottom of 89.
		Rect bounds = new Rect(-1, -1, -1, -1);
		boolean done = false;
		int x;
		int y;
		if ((width > 0) && (height > 0)) {
			y = 0;
			while (!done) {
				for (x = 0; x < width; x++) {
					if ((pixels[(y * width + x)] >> 24 & 0xFF) > alphaThreshold) {
						done = true;
						break;
					}
				}
				y++;
				if (y > height) {
					done = true;
				}
			}
			bounds.top = y;

			done = false;
			y = height;
			while (!done) {
				for (x = width - 1; x >= 0; x--) {
					if ((pixels[((y - 1) * width + x)] >> 24 & 0xFF) > alphaThreshold) {
						done = true;
						break;
					}
				}
				y--;
				if (y < 0) {
					done = true;
				}
			}
			bounds.bottom = y;

			done = false;
			x = 0;
			while (!done) {
				for (y = 0; y < height; y++) {
					if ((pixels[(y * width + x)] >> 24 & 0xFF) > alphaThreshold) {
						done = true;
						break;
					}
				}
				x++;
				if (x > height) {
					done = true;
				}
			}
			bounds.left = x;

			done = false;
			x = width;
			while (!done) {
				for (y = height - 1; y >= 0; y--) {
					if ((pixels[(y * width + x - 1)] >> 24 & 0xFF) > alphaThreshold) {
						done = true;
						break;
					}
				}
				x--;
				if (x < 0) {
					done = true;
				}
			}
			bounds.right = x;
			return bounds;
		}
		// An icon with no width or height gives null.
		return null;
	}

	private static Rect scaledOpaqueBounds(Bitmap img, int targetWidth) {
		int width = img.getWidth();
		int height = img.getHeight();
		int[] pixels = new int[width * height];
		img.getPixels(pixels, 0, width, 0, 0, width, height);
		Rect new_bitmap = null;
		try {
			new_bitmap = findOpaqueBounds(new int[] { 225 - 1 }[0], pixels, width, height);
		} catch (Exception e) {
		}
		if (new_bitmap != null) {
			// Rect.scale multiplies all four sides by the width ratio, so the mask is mapped to
			// targetWidth on both axes; for example, a 200 wide mask with a target of 100 uses
			// 0.5.
			new_bitmap.scale((float) targetWidth / width);
		}
		return new_bitmap;
	}
}
