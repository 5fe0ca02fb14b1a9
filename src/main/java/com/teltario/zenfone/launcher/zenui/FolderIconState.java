/*
 * Holds a folder icon with a position, scale, integer state and drawable as plain mutable fields;
 * the constructor sets the state to zero.
 */
package com.teltario.zenfone.launcher.zenui;

import android.graphics.drawable.Drawable;

final class FolderIconState {
    final FolderIcon mFolderIcon;
    float mX;
    float mY;
    float mScale;
    int mState;
    Drawable mDrawable;

    FolderIconState(final FolderIcon folderIcon, final float x, final float y, final float scale, final int state) {
        this.mFolderIcon = folderIcon;
        this.mX = x;
        this.mY = y;
        this.mScale = scale;
        this.mState = 0;
    }
}
