/*
 * A circular progress view that draws into the rectangle held by its ProgressDrawer. It draws a
 * full background circle only when the view has no background drawable, then a secondary arc, then
 * a primary arc textured with a bitmap shader. Progress values are clamped to 0..max and drawn as
 * that fraction of 360 degrees from drawer.startAngle. onMeasure sizes both sides from one
 * dimension, and onSizeChanged recomputes the bounds inset by half the line width plus either the
 * margin or the padding.
 */
package com.jalmelio.launcher.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.R;

public class T_CircleProgress extends View
{
	private ProgressDrawer drawer;
	private int progress;
	private int secondaryProgress;
	int max;
	private boolean started = false;
	private Drawable backgroundDrawable;
	private ProgressAnimator animator;
	
	public T_CircleProgress(Context c) {
		super(c);
		init();
	}
	private void init(){
		drawer = new ProgressDrawer(this);
		animator = new ProgressAnimator(this);
		max = 100;
		progress = 0;
		secondaryProgress = 0;
	}
	public T_CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		
		TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.t_market_CircleProgressBar);
        // Styleable values are read by index: max defaults to 100, filled mode to true, and stroke
        // width to 10.
        max = a.getInteger(0, 100);
        boolean progression_filled = a.getBoolean(1, true);
        int strokeWidth = a.getInt(2, 10);
        drawer.filled = progression_filled;
        // In filled mode drawArc also draws to the centre, giving pie wedges. Otherwise the stroke
        // width set below turns the arcs into rings.
        if (progression_filled) {
        	drawer.progressPaint.setStyle(Paint.Style.FILL);
            drawer.secondaryPaint.setStyle(Paint.Style.FILL);
            drawer.backgroundPaint.setStyle(Paint.Style.FILL);
		}else {
			drawer.progressPaint.setStyle(Paint.Style.STROKE);
            drawer.secondaryPaint.setStyle(Paint.Style.STROKE);
            drawer.backgroundPaint.setStyle(Paint.Style.STROKE);
		}
        if (!progression_filled){
        	drawer.progressPaint.setStrokeWidth((float) strokeWidth);
            drawer.secondaryPaint.setStrokeWidth((float) strokeWidth);
            drawer.backgroundPaint.setStrokeWidth((float) strokeWidth);
        }
        a.getColor(3, 0xFFFFCC00);
        Bitmap mBitmapShader  = BitmapFactory.decodeResource(drawer.view.getResources(), R.drawable.circle_progress_texture);
        // The texture repeats horizontally and mirrors vertically. Only the primary paint gets it.
        Shader localShader = new BitmapShader(mBitmapShader, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR);
        drawer.progressPaint.setShader(localShader);
        drawer.margin = a.getInt(4, 0);
        a.recycle();
        
	}
	/**
	 * Out-of-range input is clamped. For example, with max 100, setProgress(150) stores 100 and
	 * setProgress(-5) stores 0.
	 */
	public final synchronized void setProgress(int progress) {
		this.progress = progress;
		if (this.progress < 0)
			this.progress = 0;
		if (this.progress > max)
			this.progress = max;
		this.invalidate();
	}

	public final synchronized void setSecondaryProgress(int secondaryProgress) {
		this.secondaryProgress = secondaryProgress;
		if (this.secondaryProgress < 0)
			this.secondaryProgress = 0;
		if (this.secondaryProgress > max)
			this.secondaryProgress = max;
		this.invalidate();
	}
	@Override
	public void onDraw(Canvas canvas) {
		
        super.onDraw(canvas);

        // backgroundDrawable is captured in onMeasure, so this full background circle is drawn
        // only when the view has no background.
        if (backgroundDrawable == null) {
            canvas.drawArc(drawer.bounds, 0, 360, drawer.filled, drawer.backgroundPaint);
        }
        // For example, progress 25 of max 100 gives 90 degrees, a quarter turn from startAngle.
        float secondaryArc = 360 * (((float) secondaryProgress) / max);
        float primaryArc = 360 * (((float) progress) / max);
        
        // The secondary arc is drawn first so the primary arc paints over the part where they
        // overlap.
        canvas.drawArc(drawer.bounds, drawer.startAngle, secondaryArc, drawer.filled, drawer.secondaryPaint);
        canvas.drawArc(drawer.bounds, drawer.startAngle, primaryArc, drawer.filled, drawer.progressPaint);

    }
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        int width = MeasureSpec.getSize(widthMeasureSpec);
	        int height = MeasureSpec.getSize(heightMeasureSpec);
	        // Both width and height resolve against the same value, which keeps the view square
	        // wherever the specs allow. A background's minimum width replaces the spec width.
	        int dimension = width;
	        backgroundDrawable = getBackground();
	        if (backgroundDrawable != null) {
	            dimension = backgroundDrawable.getMinimumWidth();
	            backgroundDrawable.getMinimumHeight();
	        }
	        setMeasuredDimension(resolveSize(dimension, widthMeasureSpec), resolveSize(dimension, heightMeasureSpec));
	    }
	 @Override
	 protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        super.onSizeChanged(w, h, oldw, oldh);
	        // A nonzero margin replaces the padding entirely. For example, w 100, lineWidth 10 and
	        // margin 4 put the left edge at 9 and the right edge at 91.
	        if (drawer.margin != 0) {
	            drawer.bounds.set(drawer.lineWidth / 2 + drawer.margin,
	            		drawer.lineWidth / 2 + drawer.margin,
	                    w - drawer.lineWidth / 2 - drawer.margin,
	                    h - drawer.lineWidth / 2 - drawer.margin);
	        } else {
	            int paddingLeft = drawer.view.getPaddingLeft();
	            int paddingRight = drawer.view.getPaddingRight();
	            int paddingTop = drawer.view.getPaddingTop();
	            int paddingBottom = drawer.view.getPaddingBottom();
	            drawer.bounds.set(paddingLeft + drawer.lineWidth / 2,
	                    paddingTop + drawer.lineWidth / 2,
	                    w - paddingRight - drawer.lineWidth / 2,
	                    h - paddingBottom - drawer.lineWidth / 2);
	        }
	    }
	
}
