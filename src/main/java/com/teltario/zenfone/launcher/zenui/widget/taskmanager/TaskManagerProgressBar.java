/*
 * ProgressBar that draws its progress as a percent text centred on top of the normal bar drawing.
 * setProgress builds the text and onDraw measures and centres it, so onDraw needs percentText,
 * which only setProgress sets.
 */
package com.teltario.zenfone.launcher.zenui.widget.taskmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.teltario.zenfone.launcher.zenui.R;

public class TaskManagerProgressBar   extends ProgressBar
{
    private Bitmap bitmap = null;
    private Context context = null;
    private Drawable drawable = null;
    private Paint textPaint;
    private String percentText;
    private Rect textBounds = null;

    public TaskManagerProgressBar(Context context)
    {
        super(context);
        this.context = context;
        initPaint();
    }

    public TaskManagerProgressBar(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.context = context;
        initPaint();
    }

    public TaskManagerProgressBar(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
        this.context = context;
        initPaint();
    }

    private void initPaint()
    {
        this.textPaint = new Paint();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG and the color -1 is opaque white.
        this.textPaint.setFlags(1);
        this.textPaint.setTextSize((int)getResources().getDimension(R.dimen.widget_textsize_guest));
        this.textPaint.setColor(-1);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        this.textBounds = new Rect();
        this.textPaint.getTextBounds(this.percentText, 0, this.percentText.length(), this.textBounds);
        // Text bounds are measured from the baseline, so centerY is negative and subtracting it
        // moves the baseline below the middle; with width 200 and bounds 0 to 40, x is 100 - 20 =
        // 80.
        int i = getWidth() / 2 - this.textBounds.centerX();
        int j = getHeight() / 2 - this.textBounds.centerY();
        canvas.drawText(this.percentText, i, j, this.textPaint);
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        // Integer percent of max: with max 100 the text equals progress, and with max 200 and
        // progress 75 it is 37%; getMax must be nonzero or the division throws.
        int i = progress * 100 / getMax();
        this.percentText = (String.valueOf(i) + "%");
        // The text is built before super.setProgress, so any redraw that call triggers already
        // sees the new value.
        super.setProgress(progress);
    }
}
