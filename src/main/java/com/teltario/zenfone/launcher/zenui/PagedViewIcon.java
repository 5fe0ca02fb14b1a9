package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An app icon in the drawer: the app's icon above its title, with the AppInfo as its tag (clicks
 * read it back). The icon bitmap arrives later from the icon loader. A newly installed app, marked
 * with today's date among its "just installed" dates, shows a dot until it is first launched.
 */
public class PagedViewIcon extends TextView {
    /** The loaded icon; the icon loader writes it from its thread. */
    public Bitmap icon;
    public boolean checked;
    /** True while the "new" dot shows. */
    public boolean hasPendingBadge;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBadgePaint.setColor(0xFFE53935);
        LabelStyleListener.follow(this);
    }

    /** Shows the app's title and its icon (the loaded one, else the cache's), and keeps the app as the tag. */
    public void applyFromAppInfo(AppInfo info) {
        setText(info.title);
        setTag(info);
        setTextSize(LauncherPrefs.getTextFontSize(getContext()));
        applyIcon(info, info.icon != null ? info.icon : info.iconBitmap, false);
        hasPendingBadge = isNewApp(getContext(), info);
    }

    /**
     * Puts the bitmap above the title when it belongs to the app shown; scheduleLayout asks for a
     * new layout as well.
     */
    public void applyIcon(AppInfo info, Bitmap bitmap, boolean scheduleLayout) {
        if (bitmap == null || info != getTag()) {
            return;
        }
        icon = bitmap;
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
        if (scheduleLayout) {
            requestLayout();
        }
    }

    /** Binds the view to the app again before it is dragged, so the drag image has the icon. */
    public void bindAppInfo(AppInfo info) {
        if (info == null) {
            return;
        }
        setTag(info);
        if (info.icon != null && info.icon != icon) {
            applyIcon(info, info.icon, false);
        }
    }

    public Bitmap getIconBitmap() {
        return icon;
    }

    /** The app has been opened: its "new" mark is done for good and the dot goes. */
    public void applyBadge(AppInfo info) {
        LauncherPrefs.setJustInstallValue(getContext(), info.componentName.flattenToString(), "done");
        hasPendingBadge = false;
        invalidate();
    }

    /** An app whose "just installed" dates (markNewApps writes the next three days) include today. */
    static boolean isNewApp(Context context, AppInfo info) {
        if (info.componentName == null) {
            return false;
        }
        String days = LauncherPrefs.getJustInstallValue(context, info.componentName.flattenToString());
        if (days == null || "".equals(days) || "done".equals(days)) {
            return false;
        }
        return days.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasPendingBadge) {
            float radius = 4.0f * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getScrollX() + getWidth() - getPaddingRight() - radius,
                    getScrollY() + getPaddingTop() + radius, radius, mBadgePaint);
        }
    }
}
