/*
 * Shows a bitmap with a crop selection over it that can be dragged or resized by its corners, and
 * cuts the selected part out of the bitmap. setBitmap stores the bitmap and a target width and
 * height, and the selection keeps their ratio. The next onDraw that lays out maps the bitmap
 * bounds into view coordinates (imageRect) and centres the largest rectangle of that ratio in it.
 * onTouchEvent resizes from a corner or moves the whole selection, and a resize step reverts to
 * savedCropRect when it would leave the image or make a side shorter than 50 pixels. cropBitmap
 * maps cropRect back to bitmap pixels and returns that sub-bitmap.
 */
package com.teltario.zenfone.launcher.zenui.crop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.teltario.zenfone.launcher.zenui.main.utils.Logger;

public class Crop_Canvas extends ImageView {

	/**
	 * Static, so setBitmap on any instance changes the ratio that the next layout pass of every
	 * instance reads into currentAspect.
	 */
	private static float aspectRatio = 1.2f;
	/**
	 * Right and bottom edges of the displayed image, worked out during layout in onDraw, padding
	 * included.
	 */
	float displayRight, displayBottom;
	/**
	 * Number of leading characters of the space-free model name that onDraw compares, never more
	 * than 9.
	 */
	int modelPrefixLength;
	private Bitmap bitmap = null;
	/**
	 * Bitmap bounds in bitmap pixels; a non-null value is what lets a pending layout in onDraw
	 * run, and cropBitmap replaces it with the cropped region.
	 */
	private RectF bitmapRect = null;
	/**
	 * Displayed image area in view coordinates, set during layout; every resize and move is kept
	 * inside it.
	 */
	private RectF imageRect = null;
	/**
	 * Current selection in view coordinates; handles, shades, grid and cropBitmap are all derived
	 * from it.
	 */
	private RectF cropRect = null;
	private RectF scratchRect = null;
	private RectF fitRect = null;
	private Paint borderPaint = null;
	private Matrix imageMatrix = null;
	private int lastTouchX = 0;
	private int lastTouchY = 0;
	/**
	 * True from a down event on the selection or a handle until up or cancel; ACTION_MOVE is
	 * ignored while false.
	 */
	private boolean isMoving = false;
	private boolean isInitialized = false;
	/**
	 * -1 means no handle, so a move drags the whole selection; 0 is bottom-left, 1 top-left, 2
	 * bottom-right, 3 top-right.
	 */
	private int activeHandle = -1;
	/**
	 * When true, the next onDraw recomputes imageRect and resets the selection to the centred fit.
	 */
	private boolean needsLayout = false;

	/**
	 * Corner touch targets, each a 70-pixel square centred on a corner of cropRect and rebuilt by
	 * updateHandles.
	 */
	private RectF handleTopLeft = null;
	private RectF handleTopRight = null;
	private RectF handleBottomLeft = null;
	private RectF handleBottomRight = null;
	private Paint gridPaint = null;
	private Paint handlePaint = null;
	private Paint textPaint = null;
	private Paint transparentPaint = null;
	private Paint redPaint = null;

	private RectF leftShade = null;
	private RectF rightShade = null;
	private RectF topShade = null;
	private RectF bottomShade = null;
	private Paint shadePaint = null;
	/**
	 * Factor applied to the mapped image width and height during layout, except on the model
	 * branch in onDraw.
	 */
	private float scale = 0;
	private float sourceWidth = 0f;
	private float sourceHeight = 0f;
	/**
	 * Width-to-height ratio every corner resize keeps, copied from aspectRatio at layout.
	 */
	private float currentAspect = 1f;
	/**
	 * During layout these hold the image width, image height, fitted selection width and fitted
	 * selection height.
	 */
	private float spareFloatK = 0f;
	private float spareFloatL = 0f;
	private float spareFloatM = 0f;
	private float spareFloatN = 0f;

	/**
	 * Last selection that passed the resize or move checks; a rejected resize step restores it.
	 */
	private RectF savedCropRect = null;

	/*
	 * Creates the image cropper
	 */
	public Crop_Canvas(Context context) {
		super(context);
		initialize();
	}

	public Crop_Canvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/*
	 * Returns whether the point is within the rect with some padding for
	 * leniency
	 */
	private static boolean isPointNearRect(int x, int y, RectF rect) {
		// Adds 20 pixels of tolerance on each side; x edges are inclusive and y edges exclusive.
		// Example: a handle spanning x 65 to 135 accepts x = 45 but rejects 44.
		return x >= rect.left - 20 && x <= rect.right + 20 && y > rect.top - 20 && y < rect.bottom + 20;
	}

	/*
	 * Initialize all the components of the cropper
	 */
	private void initialize() {
		// onTouchEvent ignores ACTION_DOWN until this flag is set.
		isInitialized = true;
		handleTopLeft = new RectF();
		handleBottomLeft = new RectF();
		handleTopRight = new RectF();
		handleBottomRight = new RectF();

		imageRect = new RectF();
		borderPaint = new Paint();
		borderPaint.setColor(0xFFFFFFFF); // White
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);

		cropRect = new RectF();
		// cropRect is still empty here, so the handles start as squares around the origin until
		// the first layout.
		updateHandles();

		bitmapRect = null;
		needsLayout = true;
		scratchRect = new RectF();
		fitRect = new RectF(); // Used during aspect ratio
		savedCropRect = new RectF(); // Last valid crop rectangle

		gridPaint = new Paint();
		gridPaint.setStyle(Paint.Style.STROKE);
		// Dashes of 5 pixels on and 5 off, starting with a phase of 1.
		DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		gridPaint.setPathEffect(dashPathEffect);
		gridPaint.setColor(0xffffffff); // Grid lines are white

		shadePaint = new Paint();
		shadePaint.setStyle(Paint.Style.FILL);
		// Paint's default colour is opaque black, so this gives a half-transparent black veil over
		// the area outside the selection.
		shadePaint.setAlpha(127);

		handlePaint = new Paint();
		handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		handlePaint.setColor(0xFFFFFFFF); // White
		handlePaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setColor(0xFFFFFFFF);
		handlePaint.setAntiAlias(true);
		textPaint.setTextSize(30.f);
		textPaint.setShadowLayer(1, 1, 1, Color.BLACK);

		transparentPaint = new Paint();
		// The handle squares are drawn invisible; only the circles drawn at the corners show.
		transparentPaint.setColor(Color.TRANSPARENT);

		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		redPaint.setStrokeWidth(3);
		redPaint.setStyle(Paint.Style.STROKE);
	}

	/*
	 * Keep the handles updated with the rect
	 */
	private void updateHandles() {
		// Example: with cropRect.left 100 and top 200, the top-left handle spans x 65 to 135 and y
		// 165 to 235.
		handleTopLeft.set(cropRect.left - 35f, cropRect.top - 35f, cropRect.left + 35f, cropRect.top + 35f);
		handleBottomLeft.set(cropRect.left - 35f, cropRect.bottom - 35f, cropRect.left + 35f, cropRect.bottom + 35f);
		handleTopRight.set(cropRect.right - 35f, cropRect.top - 35f, cropRect.right + 35f, cropRect.top + 35f);
		handleBottomRight.set(cropRect.right - 35f, cropRect.bottom - 35f, cropRect.right + 35f, cropRect.bottom + 35f);
	}

	/*
	 * Keep the shaded areas around the selection updated
	 */
	private void updateShades() {
		// The left and right shades span the full image height, while the top and bottom ones span
		// only the selection width, so the four never overlap.
		leftShade.set(imageRect.left, imageRect.top, cropRect.left, imageRect.bottom);
		rightShade.set(cropRect.right, imageRect.top, imageRect.right, imageRect.bottom);
		topShade.set(cropRect.left, imageRect.top, cropRect.right, cropRect.top);
		bottomShade.set(cropRect.left, cropRect.bottom, cropRect.right, imageRect.bottom);
	}

	/*
	 * Real part of finishing the crop screen
	 */
	public final Bitmap cropBitmap() {
		Bitmap croppedImage = null;
		// Ratios of bitmap pixels to displayed pixels. Example: a 1000-pixel-wide bitmap shown 500
		// pixels wide gives scaleW 2, so a selection starting 50 pixels into the image and 200
		// wide maps to left 100 and right 500.
		float scaleW = (float) bitmap.getWidth() / (imageRect.right - imageRect.left);
		float scaleH = (float) bitmap.getHeight() / (imageRect.bottom - imageRect.top);
		int left = (int) ((cropRect.left - imageRect.left) * scaleW);
		int right = (int) (left + scaleW * (cropRect.right - cropRect.left));
		int top = (int) ((cropRect.top - imageRect.top) * scaleH);
		int bottom = (int) (top + scaleH * (cropRect.bottom - cropRect.top));
		// Storing the crop region and clearing needsLayout keeps the next draw from resetting the
		// selection.
		bitmapRect = new RectF(left, top, right, bottom);
		needsLayout = false;
		updateShades();

		try {
			// Returns null when the copy runs out of memory, because the error is caught and only
			// logged.
			croppedImage = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
		} catch (OutOfMemoryError error) {
			Logger.log("cropper", "OutOfMemoryError!");
		}

		return croppedImage;

	}

	/**
	 * The selection ratio is width / height, so a height of 0 makes it infinite or NaN; scaleA is
	 * only read by onDraw during layout.
	 */
	public final void setBitmap(Bitmap mbitmap, float scaleA, float width, float height, boolean unusedFlag) {
		scale = scaleA;
		sourceWidth = width;
		sourceHeight = height;
		aspectRatio = width / height;
		// Fit the image
		BitmapDrawable bm = new BitmapDrawable(mbitmap);
		bitmapRect = new RectF(0, 0, bm.getIntrinsicWidth(), bm.getIntrinsicHeight());
		bitmap = mbitmap;
		// Setting the bitmap lets ImageView compute the image matrix that onDraw reads during
		// layout.
		setImageBitmap(bitmap);

		// The shade rectangles are created only here, and onDraw draws them on every frame, so
		// this must run before the view draws.
		leftShade = new RectF();
		rightShade = new RectF();
		topShade = new RectF();
		bottomShade = new RectF();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (needsLayout) {
			// If bitmapRect is still null here, the flag is cleared without any layout taking
			// place.
			if (bitmapRect != null) {
				// The image matrix maps bitmap coordinates to view coordinates; mapRect writes the
				// displayed bounds into imageRect.
				imageMatrix = getImageMatrix();
				imageMatrix.mapRect(imageRect, bitmapRect);

				// Compensate for the padding shift
				int padding = getPaddingBottom();
				// Compares at most the first 9 characters of the model name without spaces;
				// shorter names are compared whole, so substring stays in range.
				String sss = Build.MODEL.replaceAll(" ", "");
				modelPrefixLength = sss.length() > 8 ? 9 : sss.length();

				if (("HTCDesire").equals(sss.substring(0, modelPrefixLength)) == true) {

					displayRight = imageRect.left + (imageRect.right - imageRect.left) + padding;
					displayBottom = imageRect.top + (imageRect.bottom - imageRect.top) + padding;
				} else {
					// Example: mapped left 0 and right 400 with scale 1.5 and padding 10 gives
					// displayRight 0 + 600 + 10 = 610.
					displayRight = imageRect.left + (imageRect.right - imageRect.left) * scale + padding;
					displayBottom = imageRect.top + (imageRect.bottom - imageRect.top) * scale + padding;
				}

				// Only left and top are shifted here, because displayRight and displayBottom
				// already include the padding.
				imageRect.set(imageRect.left + padding, imageRect.top + padding, displayRight, displayBottom);

				// Store the aspect ratio
				currentAspect = aspectRatio;

				// Get the dimensions of the image
				spareFloatK = (imageRect.right - imageRect.left);
				spareFloatL = (imageRect.bottom - imageRect.top);

				// If the image is at least as wide as the aspect ratio
				if (spareFloatK / spareFloatL >= currentAspect) {
					// Example: a 600x400 image (ratio 1.5) with aspect 1.2 takes this branch,
					// giving a 480x400 selection with 60 pixels of margin on each side. A 400x600
					// image takes the other branch, giving 400x333.3.
					spareFloatM = spareFloatL * currentAspect;
					spareFloatN = spareFloatL;
				} else {
					spareFloatM = spareFloatK;
					spareFloatN = spareFloatK / currentAspect;
				}

				// Make the cropped area the size of the aspect ratio
				fitRect.set(imageRect.left + (spareFloatK - spareFloatM) / 2f,
						imageRect.top + (spareFloatL - spareFloatN) / 2f, imageRect.left + (spareFloatK - spareFloatM)
								/ 2f + spareFloatM, imageRect.top + (spareFloatL - spareFloatN) / 2f + spareFloatN);

				// Now, we should make the crop rectangle the same size
				cropRect.set(fitRect);
				// Seeds the fallback so the first rejected drag has a valid rectangle to return
				// to.
				savedCropRect.set(cropRect);

				updateHandles();
				// This layout frame draws the old shades because updateShades is not called on
				// this path; the extra draw takes the else branch and rebuilds them.
				invalidate();
			}
			needsLayout = false;
		} else {
			updateShades();
		}

		canvas.drawRect(leftShade, shadePaint);
		canvas.drawRect(rightShade, shadePaint);
		canvas.drawRect(topShade, shadePaint);
		canvas.drawRect(bottomShade, shadePaint);
		// The border is drawn after the shades so it sits on top of them.
		canvas.drawRect(cropRect, borderPaint);

		canvas.drawRect(handleTopLeft, transparentPaint);
		canvas.drawRect(handleBottomLeft, transparentPaint);
		canvas.drawRect(handleTopRight, transparentPaint);
		canvas.drawRect(handleBottomRight, transparentPaint);
		canvas.drawCircle(cropRect.left, cropRect.top, 15, handlePaint);
		canvas.drawCircle(cropRect.right, cropRect.top, 15, handlePaint);
		canvas.drawCircle(cropRect.left, cropRect.bottom, 15, handlePaint);
		canvas.drawCircle(cropRect.right, cropRect.bottom, 15, handlePaint);

		// Rule-of-thirds grid
		canvas.drawLine(cropRect.left, cropRect.top + (cropRect.bottom - cropRect.top) * (1f / 3f), cropRect.right,
				cropRect.top + (cropRect.bottom - cropRect.top) * (1f / 3f), gridPaint);
		canvas.drawLine(cropRect.left, cropRect.top + (cropRect.bottom - cropRect.top) * (2f / 3f), cropRect.right,
				cropRect.top + (cropRect.bottom - cropRect.top) * (2f / 3f), gridPaint);
		canvas.drawLine(cropRect.left + (cropRect.right - cropRect.left) * (1f / 3f), cropRect.top,
				cropRect.left + (cropRect.right - cropRect.left) * (1f / 3f), cropRect.bottom, gridPaint);
		canvas.drawLine(cropRect.left + (cropRect.right - cropRect.left) * (2f / 3f), cropRect.top,
				cropRect.left + (cropRect.right - cropRect.left) * (2f / 3f), cropRect.bottom, gridPaint);
		canvas.drawText("", cropRect.left + (cropRect.right - cropRect.left) * 0.5f, cropRect.top
				+ (cropRect.bottom - cropRect.top) * 0.5f, textPaint);

	}

	/*
	 * Sets up the touch events
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		int downX;

		// If the user has just put their finger to the screen
		if (event.getAction() == MotionEvent.ACTION_DOWN && isInitialized) {
			// Record the location and determine if a touch handle was touched
			lastTouchX = (int) event.getX();
			// The down position becomes the reference point for the incremental deltas of the
			// following move events.
			lastTouchY = (int) event.getY();

			// Allow the entire inside of the selection to be selectable with
			// some padding
			int padding = 15;
			// A touch at least 15 pixels inside the selection moves the whole selection;
			// activeHandle stays -1 from the last release, so the move branch picks it up.
			boolean hitInsideRect = lastTouchX > cropRect.left + padding && lastTouchX < cropRect.right - padding
					&& lastTouchY > cropRect.top + padding && lastTouchY < cropRect.bottom - padding;
			if (hitInsideRect) {
				isMoving = true;
				invalidate();
				handled = true;
			} else {
				// Check each of the touch handles for intersection with the
				// touch point
				downX = (int) event.getX();
				// Handle zones reach 55 pixels from a corner and overlap when a side is shorter
				// than 110. The first match in this order then wins: bottom-left, top-left,
				// bottom-right, top-right.
				int downY = (int) event.getY();
				if (isPointNearRect(downX, downY, handleBottomLeft)) {
					activeHandle = 0;
					handled = true;
				} else if (isPointNearRect(downX, downY, handleTopLeft)) {
					activeHandle = 1;
					handled = true;
				} else if (isPointNearRect(downX, downY, handleBottomRight)) {
					activeHandle = 2;
					handled = true;
				} else if (isPointNearRect(downX, downY, handleTopRight)) {
					activeHandle = 3;
					handled = true;
				}

				// If the touch handle was touched, then it is a move
				if (handled) {
					// A down event that misses both the selection and the handles leaves handled
					// false and falls through to the default ImageView handling.
					isMoving = true;
					handled = true;
				}
			}
		}

		// If a handle or the selection is being dragged
		if (event.getAction() == MotionEvent.ACTION_MOVE && isMoving) {
			// For a normal rectangle
			int x = (int) event.getX();
			// Each case keeps the opposite corner fixed and builds two candidates that keep
			// currentAspect: one driven by the horizontal motion and one by the vertical motion.
			int y = (int) event.getY();

			// Based on which handle has been moved, call that
			switch (activeHandle) {
			case 0:
				float deltaX = x - lastTouchX;
				float deltaY = y - lastTouchY;
				float oldLeft = cropRect.left;
				float oldRight = cropRect.right;
				float oldBottom = cropRect.bottom;
				float oldTop = cropRect.top;
				float newLeft = cropRect.left + deltaX;
				float newBottom = cropRect.bottom + deltaY;
				// Example: selection 100..340 by 100..300 (240x200, aspect 1.2) with dx -12 and dy
				// 5 gives newLeft 88 with newBottomFromLeft (340-88)/1.2+100 = 310, and newBottom
				// 305 with newLeftFromBottom 340-205*1.2 = 94.
				float newLeftFromBottom = oldRight - (newBottom - oldTop) * currentAspect;
				float newBottomFromLeft = (oldRight - newLeft) / currentAspect + oldTop;
				// Both candidates must stay inside the image and keep each side at least 50 pixels
				// long, even though only one is applied; otherwise the last valid selection is
				// restored.
				if (newLeftFromBottom > oldRight - 50f || newLeftFromBottom < imageRect.left
						|| newBottomFromLeft > imageRect.bottom || newBottomFromLeft < oldTop + 50f
						|| newLeft > oldRight - 50f || newLeft < imageRect.left || newBottom > imageRect.bottom
						|| newBottom < oldTop + 50f) {
					cropRect.set(savedCropRect);
				} else {
					// The axis that moved further decides which candidate is applied; in the
					// example above the horizontal one wins, giving 88,100,340,310.
					if (Math.abs(deltaX) >= Math.abs(deltaY)) {
						cropRect.set(newLeft, oldTop, oldRight, newBottomFromLeft);
						savedCropRect.set(cropRect);
					} else {
						cropRect.set(newLeftFromBottom, oldTop, oldRight, newBottom);
						savedCropRect.set(cropRect);
					}
				}
				updateHandles();
				handled = true;
				break;
			// Top-left corner: right and bottom stay fixed, and the top is derived from the new
			// left or the left from the new top.
			case 1:
				deltaX = x - lastTouchX;
				deltaY = y - lastTouchY;
				oldLeft = cropRect.left;
				oldRight = cropRect.right;
				oldBottom = cropRect.bottom;
				oldTop = cropRect.top;
				newLeft = cropRect.left + deltaX;
				float newTop = cropRect.top + deltaY;
				newLeftFromBottom = oldRight - (oldBottom - newTop) * currentAspect;
				float newTopFromLeft = oldBottom - (oldRight - newLeft) / currentAspect;
				if (newLeftFromBottom > oldRight - 50f || newLeftFromBottom < imageRect.left
						|| newTopFromLeft > oldBottom - 50f || newTopFromLeft < imageRect.top || newLeft > oldRight
						- 50f || newLeft < imageRect.left || newTop > oldBottom - 50f || newTop < imageRect.top) {
					cropRect.set(savedCropRect);
				} else {
					if (Math.abs(deltaX) >= Math.abs(deltaY)) {
						cropRect.set(newLeft, newTopFromLeft, oldRight, oldBottom);
						savedCropRect.set(cropRect);
					} else {
						cropRect.set(newLeftFromBottom, newTop, oldRight, oldBottom);
						savedCropRect.set(cropRect);
					}
				}
				updateHandles();
				handled = true;
				break;
			// Bottom-right corner: left and top stay fixed, and both candidates are bounded by the
			// image right and bottom.
			case 2:
				deltaX = x - lastTouchX;
				deltaY = y - lastTouchY;
				oldLeft = cropRect.left;
				oldRight = cropRect.right;
				oldBottom = cropRect.bottom;
				oldTop = cropRect.top;
				float newRight = cropRect.right + deltaX;
				newBottom = cropRect.bottom + deltaY;
				float newRightFromBottom = oldLeft + (newBottom - oldTop) * currentAspect;
				float newBottomFromRight = (newRight - oldLeft) / currentAspect + oldTop;
				if (newRightFromBottom > imageRect.right || newRightFromBottom < oldLeft + 50f
						|| newBottomFromRight > imageRect.bottom || newBottomFromRight < oldTop + 50f
						|| newRight > imageRect.right || newRight < oldLeft + 50f || newBottom > imageRect.bottom
						|| newBottom < oldTop + 50f) {
					cropRect.set(savedCropRect);
				} else {
					if (Math.abs(deltaX) >= Math.abs(deltaY)) {
						cropRect.set(oldLeft, oldTop, newRight, newBottomFromRight);
						savedCropRect.set(cropRect);
					} else {
						cropRect.set(oldLeft, oldTop, newRightFromBottom, newBottom);
						savedCropRect.set(cropRect);
					}
				}
				updateHandles();
				handled = true;
				break;
			// Top-right corner: left and bottom stay fixed, and the top is derived from the new
			// right or the right from the new top.
			case 3:
				deltaX = x - lastTouchX;
				deltaY = y - lastTouchY;
				oldLeft = cropRect.left;
				oldRight = cropRect.right;
				oldBottom = cropRect.bottom;
				oldTop = cropRect.top;
				newRight = cropRect.right + deltaX;
				newTop = cropRect.top + deltaY;
				newRightFromBottom = oldLeft + (oldBottom - newTop) * currentAspect;
				float newTopFromRight = oldBottom - (newRight - oldLeft) / currentAspect;
				if (newRightFromBottom > imageRect.right || newRightFromBottom < oldLeft + 50f
						|| newTopFromRight > oldBottom - 50f || newTopFromRight < imageRect.top
						|| newRight > imageRect.right || newRight < oldLeft + 50f || newTop > oldBottom - 50f
						|| newTop < imageRect.top) {
					cropRect.set(savedCropRect);
				} else {
					if (Math.abs(deltaX) >= Math.abs(deltaY)) {
						cropRect.set(oldLeft, newTopFromRight, newRight, oldBottom);
						savedCropRect.set(cropRect);
					} else {
						cropRect.set(oldLeft, newTop, newRightFromBottom, oldBottom);
						savedCropRect.set(cropRect);
					}
				}
				updateHandles();
				handled = true;
				break;
			}

			// If a touch was handled as a usual rectangle, simply update
			if (handled) {
				// The reference point moves on each step so the next delta is measured from this
				// event, not from the down event.
				lastTouchX = x;
				lastTouchY = y;
				invalidate();
			} else {

				/* Move the whole selection unless it already fills the image */
				if (cropRect.left == imageRect.left && cropRect.top == imageRect.top
						&& cropRect.right == imageRect.right && cropRect.bottom == imageRect.bottom) {

				} else {
					// Keep the moved selection inside the image bounds
					int moveXDistance = (int) event.getX() - lastTouchX;
					// Reached only when the selection does not exactly equal the image rect; when
					// it does, nothing moves and the reference point is left unchanged.
					int moveYDistance = (int) event.getY() - lastTouchY;
					// The whole move is applied only when all four edges stay inside the image.
					if (cropRect.left + moveXDistance >= imageRect.left && cropRect.right + moveXDistance <= imageRect.right
							&& cropRect.top + moveYDistance >= imageRect.top
							&& cropRect.bottom + moveYDistance <= imageRect.bottom) {
						cropRect.set(cropRect.left + moveXDistance, cropRect.top + moveYDistance, cropRect.right
								+ moveXDistance, cropRect.bottom + moveYDistance);
						savedCropRect.set(cropRect);
					} else {
						// Each branch clamps one edge when only that edge would leave the image; a
						// move overflowing two edges matches no branch and leaves the selection in
						// place. Example: image left 0 and selection 10..250 moved by -30 becomes
						// 0..240.
						if (cropRect.left + moveXDistance < imageRect.left && cropRect.right + moveXDistance <= imageRect.right
								&& cropRect.top + moveYDistance >= imageRect.top
								&& cropRect.bottom + moveYDistance <= imageRect.bottom) {
							cropRect.set(imageRect.left, cropRect.top + moveYDistance, cropRect.right + imageRect.left
									- cropRect.left, cropRect.bottom + moveYDistance);
							savedCropRect.set(cropRect);
						}
						if (cropRect.right + moveXDistance > imageRect.right
								&& cropRect.left + moveXDistance >= imageRect.left
								&& cropRect.top + moveYDistance >= imageRect.top
								&& cropRect.bottom + moveYDistance <= imageRect.bottom) {
							cropRect.set(cropRect.left + imageRect.right - cropRect.right, cropRect.top + moveYDistance,
									imageRect.right, cropRect.bottom + moveYDistance);
							savedCropRect.set(cropRect);
						}
						if (cropRect.top + moveYDistance < imageRect.top && cropRect.left + moveXDistance >= imageRect.left
								&& cropRect.right + moveXDistance <= imageRect.right
								&& cropRect.bottom + moveYDistance <= imageRect.bottom) {
							cropRect.set(cropRect.left + moveXDistance, imageRect.top, cropRect.right + moveXDistance,
									cropRect.bottom + imageRect.top - cropRect.top);
							savedCropRect.set(cropRect);
						}
						if (cropRect.bottom + moveYDistance > imageRect.bottom
								&& cropRect.left + moveXDistance >= imageRect.left
								&& cropRect.right + moveXDistance <= imageRect.right
								&& moveYDistance + cropRect.top >= imageRect.top) {
							cropRect.set(cropRect.left + moveXDistance, cropRect.top + imageRect.bottom - cropRect.bottom,
									cropRect.right + moveXDistance, imageRect.bottom);
							savedCropRect.set(cropRect);
						}
					}
					// Handles and reference point are refreshed even when a clamp rejected the
					// step.
					updateHandles();
					invalidate();
					lastTouchX = (int) event.getX();
					lastTouchY = (int) event.getY();

				}
			}
		}

		// If a cropped area is being released
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Reset the active handle
			activeHandle = -1;
			// Releasing or cancelling ends any drag, so the next gesture starts from a fresh down
			// event.
			invalidate();
			isMoving = false;
		}

		// Returning true for the down event keeps the rest of the gesture coming to this view;
		// unhandled events get the default ImageView behaviour.
		if (!handled) {
			return super.onTouchEvent(event);
		}

		return handled;
	}
}
