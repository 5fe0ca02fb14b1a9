/*
 * Draws an analog clock from five bitmap drawables: a dial, hour, minute and second hands, and a
 * center cap. The first onDraw after an attach posts ClockTickRunnable, which invalidates the view
 * and reposts itself every second. Each later onDraw reads the current time into three angles and
 * rotates each hand about the view center. The boundsDirty flag makes onDraw recompute drawable
 * bounds. A receiver for time-set and time-zone broadcasts is registered on attach and removed on
 * detach, and the registered flag keeps the two paired.
 */
package com.teltario.zenfone.launcher.zenui.widget.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;

import java.io.IOException;
import java.io.InputStream;

public class AnalogClock extends View {
    /**
     * Holds the hour position in hours with a fraction, from 0 to under 24, and onDraw turns it
     * into degrees. minuteAngle and secondAngle likewise hold minutes and seconds.
     */
    private float hourAngle;
    Handler handler;
    Runnable tickRunnable;
    private final BroadcastReceiver timeChangeReceiver;
    private Drawable faceDrawable;
    private Drawable secondHandDrawable;
    private float secondAngle;
    private Drawable minuteHandDrawable;
    private Drawable hourHandDrawable;
    private float minuteAngle;
    /**
     * Stays false until the first draw after an attach has posted the tick. Detach resets it so
     * the next draw posts again.
     */
    private boolean started;
    private boolean boundsDirty;
    private Drawable centerDrawable;
    Time time;
    String timezone;
    private boolean registered;
    private float densityScale;

    public AnalogClock(Context context) {
        this(context, ((AttributeSet)null));
    }

    public AnalogClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalogClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registered = false;
        handler = new Handler();
        started = false;
        tickRunnable = new ClockTickRunnable(this);
        timeChangeReceiver = new TimeChangeReceiver(this);
        // If decoding runs out of memory, each image is decoded again from its raw stream. If that
        // also fails, the error is swallowed, the remaining drawables stay null and nothing is
        // drawn.
        try {
            this.faceDrawable = this.mContext.getResources().getDrawable(R.drawable.analog_clock);
            this.secondHandDrawable = this.mContext.getResources().getDrawable(R.drawable.analog_clock_seconde_hand);
            this.minuteHandDrawable = this.mContext.getResources().getDrawable(R.drawable.analog_clock_minute_hand);
            this.hourHandDrawable = this.mContext.getResources().getDrawable(R.drawable.analog_clock_hour_hand);
            this.centerDrawable = this.mContext.getResources().getDrawable(R.drawable.analog_clock_center);
        } 
        catch(OutOfMemoryError e) {
            try {
                Resources resources = this.mContext.getResources();
                // BitmapDrawable(InputStream) decodes the whole stream into a bitmap, so each
                // stream is closed as soon as its drawable exists.
                InputStream faceStream = resources.openRawResource(R.drawable.analog_clock);
                this.faceDrawable = new BitmapDrawable(faceStream);
                closeQuietly(faceStream);
                InputStream secondHandStream = resources.openRawResource(R.drawable.analog_clock_seconde_hand);
                this.secondHandDrawable = new BitmapDrawable(secondHandStream);
                closeQuietly(secondHandStream);
                InputStream minuteHandStream = resources.openRawResource(R.drawable.analog_clock_minute_hand);
                this.minuteHandDrawable = new BitmapDrawable(minuteHandStream);
                closeQuietly(minuteHandStream);
                InputStream hourHandStream = resources.openRawResource(R.drawable.analog_clock_hour_hand);
                this.hourHandDrawable = new BitmapDrawable(hourHandStream);
                closeQuietly(hourHandStream);
                InputStream centerStream = resources.openRawResource(R.drawable.analog_clock_center);
                this.centerDrawable = new BitmapDrawable(centerStream);
                closeQuietly(centerStream);
            } 
            catch(OutOfMemoryError e1) {
            }
        }

        this.time = new Time();
        this.timezone = this.time.timezone;
        // Rounds the screen density divided by 1.5 to a whole number, then takes off 0.1 when the
        // result is 2 or more. For density 3.0, 3.0 / 1.5 + 0.5 = 2.5 truncates to 2, giving 1.9.
        // For density 2.0, 1.83 truncates to 1, giving 1.0.
        int scale = ((int)(LauncherApplication.sScreenDensity / 1.5 + 0.5));
        if(scale >= 2) {
            this.densityScale = (scale - 0.1f);
        }
        else {
            this.densityScale = ((float)scale);
        }
    }

    private static void closeQuietly(InputStream stream) {
        try {
            // A failure to close is ignored, because the drawable has already been decoded from
            // the stream.
            stream.close();
        }
        catch(IOException ignored) {
        }
    }

    final void updateTime() {
        // Time.hour runs from 0 to 23. At 15:30:15 the angles are 15 seconds, 30 + 15/60 = 30.25
        // minutes, and 15 + 30.25/60 ≈ 15.504 hours. The second hand moves in whole steps because
        // second is an integer.
        this.time.setToNow();
        int hour = this.time.hour;
        int minute = this.time.minute;
        int second = this.time.second;
        this.secondAngle = ((float)second);
        this.minuteAngle = (((float)minute) + this.secondAngle / 60f);
        this.hourAngle = (((float)hour) + this.minuteAngle / 60f);
        this.boundsDirty = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag stops a second registration when the view is attached again without a detach.
        // Broadcasts are delivered on handler, so the receiver runs on the thread that built the
        // view.
        if(!this.registered) {
            this.registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            this.getContext().registerReceiver(this.timeChangeReceiver, filter, null, this.handler);
        }    
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ticks stop here; the next draw after an attach starts them again.
        this.handler.removeCallbacks(this.tickRunnable);
        this.started = false;
        // Errors from unregistering are swallowed. The flag is cleared either way, so the next
        // attach registers again.
        if(this.registered) {
            if(this.timeChangeReceiver != null) {
                try {
                    this.getContext().unregisterReceiver(this.timeChangeReceiver);
                }
                catch(IllegalArgumentException ignored) {
                }
                catch(Exception ignored) {
                }
            }
            this.registered = false;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null drawable means decoding failed in the constructor, so nothing is drawn and the
        // tick is never started.
        if(this.faceDrawable == null || this.secondHandDrawable == null || this.minuteHandDrawable == null
                || this.hourHandDrawable == null || this.centerDrawable == null) {
            return;
        }
        // The first frame after an attach only posts the tick and draws nothing. The tick's
        // invalidate brings the next frame, which does draw.
        if(!this.started) {
            this.handler.post(this.tickRunnable);
            this.started = true;
        }
        else {
            // updateTime sets boundsDirty, so dirty is true on every frame drawn here and all
            // bounds are recomputed each time.
            this.updateTime();
            boolean dirty = this.boundsDirty;
            if(dirty) {
                this.boundsDirty = false;
            }
            int width = this.getWidth();
            int height = this.getHeight();
            int centerX = width / 2;
            int centerY = height / 2;
            boolean scaled = false;
            Drawable drawable = this.faceDrawable;
            // Each drawable is cast to BitmapDrawable to read its pixel size. A resource that
            // yields another drawable type throws ClassCastException here.
            Bitmap faceBitmap = ((BitmapDrawable)drawable).getBitmap();
            int w = faceBitmap.getWidth();
            int h = faceBitmap.getHeight();
            // shrink the dial when the view is smaller than the face bitmap
            if ((width < w) || (height < h)) {
                // Scales uniformly about the center by the smaller ratio so the whole dial fits.
                // For a 200 by 300 view and a 250 by 250 face, the ratios are 0.8 and 1.2, so the
                // scale is 0.8.
                float scale = Math.min((float) width / (float) w, (float) height / (float) h);
                canvas.save();
                canvas.scale(scale, scale, centerX, centerY);
                scaled = true;
            }
            if(dirty) {
                // The face is centered at its own bitmap size, and only the canvas scale above
                // fits it to the view.
                drawable.setBounds(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
            }

            drawable.draw(canvas);
            canvas.save();
            // hourAngle / 12 * 360 gives degrees. At 15.5 hours that is 465, one full turn past
            // 105, so the hand lands in the same place.
            canvas.rotate(this.hourAngle / 12f * 360f, centerX, centerY);
            Drawable hand = this.hourHandDrawable;
            if(dirty) {
                Bitmap handBitmap = ((BitmapDrawable)hand).getBitmap();
                int handWidth = handBitmap.getWidth();
                int handHeight = handBitmap.getHeight();
                // The hand's bottom edge sits on the center, so before rotation it points straight
                // up, and the rotation swings it round. A 10 by 80 hand at center (100, 100) gets
                // bounds (95, 20, 105, 100).
                hand.setBounds(centerX - handWidth / 2, centerY - handHeight, centerX + handWidth / 2, centerY);
            }

            hand.draw(canvas);
            // Each hand has its own save and restore, so its rotation does not add to the next
            // hand's.
            canvas.restore();
            canvas.save();
            canvas.rotate(this.minuteAngle / 60f * 360f, centerX, centerY);
            hand = this.minuteHandDrawable;
            if(dirty) {
                Bitmap handBitmap = ((BitmapDrawable)hand).getBitmap();
                int handWidth = handBitmap.getWidth();
                int handHeight = handBitmap.getHeight();
                hand.setBounds(centerX - handWidth / 2, centerY - handHeight, centerX + handWidth / 2, centerY);
            }

            hand.draw(canvas);
            canvas.restore();
            canvas.save();
            // 15 seconds gives 15 / 60 * 360 = 90 degrees, pointing at three o'clock.
            canvas.rotate(this.secondAngle / 60f * 360f, centerX, centerY);
            hand = this.secondHandDrawable;
            if(dirty) {
                Bitmap handBitmap = ((BitmapDrawable)hand).getBitmap();
                int handWidth = handBitmap.getWidth();
                int handHeight = handBitmap.getHeight();
                hand.setBounds(centerX - handWidth / 2, centerY - handHeight, centerX + handWidth / 2, centerY);
            }

            hand.draw(canvas);
            canvas.restore();
            // The center cap is drawn last and outside any rotation, so it sits on top of the
            // hands.
            drawable = this.centerDrawable;
            if(dirty) {
                Bitmap centerBitmap = ((BitmapDrawable)drawable).getBitmap();
                int centerWidth = centerBitmap.getWidth();
                int centerHeight = centerBitmap.getHeight();
                drawable.setBounds(centerX - centerWidth / 2, centerY - centerHeight / 2, centerX + centerWidth / 2, centerY + centerHeight / 2);
            }

            drawable.draw(canvas);
            // Pops the scale saved before the face, which is the only save still open here.
            if(scaled) {
                canvas.restore();
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves the center, so bounds must be rebuilt on the next draw.
        this.boundsDirty = true;
    }
}
