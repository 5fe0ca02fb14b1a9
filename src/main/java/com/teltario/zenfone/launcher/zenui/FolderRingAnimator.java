/*
 * Drives the ring drawn around a folder icon. animateOpen grows scaleX and scaleY from the icon
 * width to 1.19 and 1.15 times that width, and animateClose shrinks them back. Both animate over
 * 300 ms when LauncherApplication.sIsShow is set and otherwise jump straight to the end state. The
 * owning CellLayout is invalidated on each change; on close it drops the ring, and any pending end
 * action runs. The preview drawable and sizes are static and shared by all instances.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;

public final class FolderRingAnimator {
    public static Drawable backgroundDrawable = null;
    public static Drawable previewDrawable = null;
    public static int sIconWidth = -1;
    public static int sPreviewInset = -1;
    CellLayout layout;
    private ValueAnimator closeAnimator;
    Runnable endAction = null;
    public FolderIcon icon = null;
    private Launcher launcher;
    private ValueAnimator openAnimator;
    public int offsetX;
    public int offsetY;
    public float scaleX;
    public float scaleY;

    public FolderRingAnimator(Launcher launcher, FolderIcon icon)
    {
        this.launcher = launcher;
        this.icon = icon;
        Resources resources = launcher.getResources();
        // Shared resources load only while sDragAllowed is true. Clearing the flag stops later
        // instances from loading them again.
        if (FolderIcon.sDragAllowed)
        {
            sPreviewInset = resources.getDimensionPixelSize(R.dimen.folder_preview_padding);
            previewDrawable = new BitmapIconWrapper(ThemeIcons.getFolderIcon(launcher));
            sIconWidth = previewDrawable.getIntrinsicWidth();
            FolderIcon.sFolderBackground = resources.getDrawable(R.drawable.folder_icon_background);
            FolderIcon.sDragAllowed = false;
        }
    }

    public final void animateClose()
    {
        if (LauncherApplication.sIsShow)
        {
            // The opposite animator is cancelled first so that two animators never write scaleX
            // and scaleY at the same time.
            if (openAnimator != null)
                openAnimator.cancel();
            closeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            closeAnimator.setDuration(300L);
            // On the hotseat layout the base width shrinks: an icon width of 112 becomes 100.
            int i = (int)(FolderIcon.sPendingAnimation ? sIconWidth / 1.12F : sIconWidth);
            closeAnimator.addUpdateListener(new FolderRingShrinkUpdateListener(this, i));
            closeAnimator.addListener(new FolderRingShrinkEndListener(this));
            closeAnimator.start();
        }
        else
        {
            // Without animation, the ring returns to the plain icon width at once and the icon
            // background becomes visible again.
            scaleY = (scaleX = 1 * sIconWidth);
            if (icon != null)
                icon.backgroundView.setVisibility(0);
            if (layout != null)
            {
                layout.clearFolderRing(this);
                layout.invalidate();
            }
            if (endAction != null)
            {
                // The action is cleared before it runs, so it fires only once, even if it starts
                // another close.
                Runnable action = endAction;
                endAction = null;
                action.run();
            }
        }
    }

    public final void animateCloseThen(Runnable runnable)
    {
        endAction = runnable;
        animateClose();
    }

    public final void animateOpen()
    {
        if (!LauncherApplication.sIsShow)
        {
            scaleX = (1.19f * sIconWidth);
            scaleY = (1.15f * sIconWidth);
            if (icon != null)
            {
                FolderIcon folderIcon = icon;
                folderIcon.backgroundView.setVisibility(4);
            }
            if (layout != null)
                layout.invalidate();
        }
        else
        {
            if (closeAnimator != null)
                closeAnimator.cancel();
            openAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            openAnimator.setDuration(300L);
            openAnimator.setInterpolator(new DecelerateInterpolator());
            int i = (int)(FolderIcon.sPendingAnimation ? sIconWidth / 1.12F : sIconWidth);
            openAnimator.addUpdateListener(new FolderRingGrowUpdateListener(this, i));
            openAnimator.addListener(new FolderRingGrowStartListener(this));
            openAnimator.start();
        }
    }

    public final float getScaleX()
    {
        return scaleX;
    }

    public final void setLayout(CellLayout layout)
    {
        this.layout = layout;
        // Attaching to the hotseat layout sets the static sPendingAnimation flag, which lowers the
        // base width in both animations.
        if ((this.layout != null) && (launcher.isHotseatLayout(this.layout)))
            FolderIcon.sPendingAnimation = true;
        else
            FolderIcon.sPendingAnimation = false;
    }

    public final void setOffset(int x, int y)
    {
        offsetX = x;
        offsetY = y;
    }
}
