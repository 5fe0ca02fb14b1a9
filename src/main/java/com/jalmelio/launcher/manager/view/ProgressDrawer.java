package com.jalmelio.launcher.manager.view;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Paints and geometry of a T_CircleProgress: the ring's background, the secondary and the primary
 * arc, drawn inside bounds from startAngle (the top) clockwise.
 */
final class ProgressDrawer {

	final T_CircleProgress view;
	final Paint backgroundPaint;
	final Paint progressPaint;
	final Paint secondaryPaint;
	final RectF bounds = new RectF();
	boolean filled = true;
	int lineWidth = 10;
	int margin = 0;
	float startAngle = -90f;

	ProgressDrawer(T_CircleProgress view) {
		this.view = view;
		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(0x33000000);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setColor(0xFFFFCC00);
		secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		secondaryPaint.setColor(0x66FFCC00);
	}
}
