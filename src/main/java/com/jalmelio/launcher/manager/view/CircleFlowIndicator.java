/*
 * Draws a row of dots, one per page of the attached ViewFlow or four when none is attached, plus a
 * larger highlight dot that slides across them in proportion to the flow's scroll offset.
 * attachViewFlow and setScrollOffset store the flow width and offset and invalidate, and onDraw
 * turns those into an x position. Both calls also run startTask, which, when mode is above zero,
 * either calls resetTimer on a running IndicatorTask or executes a new one. onAnimationEnd sets
 * the view to GONE, and setScrollOffset makes it VISIBLE again. The constructors set paint style
 * and colour through setupPaints.
 */
package com.jalmelio.launcher.manager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.teltario.zenfone.launcher.zenui.R;

public class CircleFlowIndicator extends View implements Animation.AnimationListener, FlowIndicator
{
	public Animation.AnimationListener animationListener;
	Animation animation;
	private ViewFlow viewFlow;
	private final Paint inactivePaint;
	private final Paint activePaint;
	private float radius = 4.0f;
	private float spacing;
	private float highlightPadding;
	private boolean autoHide;
	int mode;
	private IndicatorTask task;

	public CircleFlowIndicator(Context context)
	{
		super(context);
		// The default centre-to-centre spacing is three radii, so with radius 4 the dots sit 12 px
		// apart and leave a 4 px gap.
		spacing = radius * 2 + radius;
		highlightPadding = 0.5f;
		mode = 0;
		inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentOffset = 0;
		viewWidth = 0;
		animationListener = this;
		autoHide = false;
		setupPaints(0xffffffff, 0xffffffff, 1, 0);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		spacing = radius * 2 + radius;
		highlightPadding = 0.5f;
		mode = 0;
		inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentOffset = 0;
		viewWidth = 0;
		animationListener = this;
		autoHide = false;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		// Styleable values are read by index. The defaults give a filled active dot over stroked
		// inactive dots in translucent white.
		int activeType = a.getInt(6, 1);
		int activeColor = a.getColor(0, 0xffffffff);
		int inactiveType = a.getInt(5, 0);
		int inactiveColor = a.getColor(1, 0x44ffffff);
		radius = a.getDimension(2, 4F);
		spacing = a.getDimension(7, radius * 2 + radius);
		highlightPadding = a.getDimension(8, 0.5F);
		mode = a.getInt(4, 0);
		autoHide = a.getBoolean(3, false);
		a.recycle();
		setupPaints(activeColor, inactiveColor, activeType, inactiveType);
	}

	private void startTask() {
		// With mode zero or below nothing starts. The nested if and its else both belong to this
		// check.
		if(mode > 0)
		if(task != null && task.running)
    	{
    		task.resetTimer();
    	} else
    	{
    		task = new IndicatorTask(this);
    		task.execute(new Void[0]);
    	}
	}

	@Override
	public final void onScrollStateChanged(int scrollState)
	{
	}

	@Override
	public final void attachViewFlow(ViewFlow view)
	{
		startTask();
		viewFlow = view;
		viewWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	public final void setScrollOffset(int offset)
	{
		setVisibility(VISIBLE);
		startTask();
		// The width is read again on every call, because the flow may not have been laid out yet
		// when attachViewFlow ran. The call needs attachViewFlow first, since viewFlow is
		// dereferenced without a check.
		viewWidth = viewFlow.getWidth();
		// The offset wraps modulo the total width of all pages. For example, 3 pages of 480 px and
		// offset 1500 give 1500 % 1440 = 60. A zero count or width skips the modulo and avoids
		// dividing by zero.
		if(viewFlow.getViewsCount() * viewWidth != 0)
		currentOffset = offset % (viewFlow.getViewsCount() * viewWidth);
		else
			currentOffset = offset;
		invalidate();
	}

	private void setupPaints(int activeColor, int inactiveColor, int activeType, int inactiveType)
	{
		// Only inactive type 1 fills. Every other value strokes.
		switch(inactiveType)
		{
		case 1: // '\001'
			inactivePaint.setStyle(android.graphics.Paint.Style.FILL);
			break;

		default:
			inactivePaint.setStyle(android.graphics.Paint.Style.STROKE);
			break;
		}
		inactivePaint.setColor(inactiveColor);
		// Only active type 0 strokes. Every other value fills.
		switch(activeType)
		{
		case 0: // '\0'
			activePaint.setStyle(android.graphics.Paint.Style.STROKE);
			break;

		default:
			activePaint.setStyle(android.graphics.Paint.Style.FILL);
			break;
		}
		activePaint.setColor(activeColor);
	}

	private int currentOffset;

	private int viewWidth;

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(GONE);		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int count = 4;
		if(viewFlow != null)
		count = viewFlow.getViewsCount();
		float originX = 0.0F;
		int paddingLeft = getPaddingLeft();
		for(int index = 0; index < count; index++)
		{
			canvas.drawCircle(originX + ((float)paddingLeft + radius) + (float)index * spacing, getPaddingTop() + radius, radius, inactivePaint);
		}

		float offsetX = 0.0F;
		if(viewWidth != 0)
			offsetX = (spacing * (float)currentOffset) / (float)viewWidth;
		// The highlight radius grows by highlightPadding so it covers the outline of the inactive
		// dot beneath it.
		canvas.drawCircle(originX + ((float)paddingLeft + radius) + offsetX, getPaddingTop() + radius, radius + highlightPadding, activePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width;
		// 0x40000000 is MeasureSpec.EXACTLY and 0x80000000 is AT_MOST. Under UNSPECIFIED the
		// desired size is used as it is.
		if(widthMode == 0x40000000)
		{
			width = widthSize;
		} else
		{
			int count = 4;
			if(viewFlow != null)
			count = viewFlow.getViewsCount();
			float gap = spacing - radius * 2.0F;
			float fixedWidth = getPaddingLeft() + getPaddingRight() + count * 2 * radius;
			// With 4 dots, radius 4, spacing 12 and no padding, the gap is 4 and the fixed part is
			// 32, so the width is 3*4 + 32 + 1 = 45. The +1 offsets the truncation of the int
			// cast.
			width = (int)((float)(count - 1) * gap + fixedWidth + 1.0F);
			if(widthMode == 0x80000000)
			width = Math.min(width, widthSize);
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if(heightMode != 0x40000000)
		{
			// The desired height is one diameter plus vertical padding plus 1, which is 9 with
			// radius 4 and no padding.
			int desiredHeight = (int)(radius * 2.0F + getPaddingTop() + getPaddingBottom() + 1.0F);
			if(heightMode == 0x80000000)
			height = Math.min(desiredHeight, height);
			else
			height = desiredHeight;
		}
		setMeasuredDimension(width, height);
	}

}
