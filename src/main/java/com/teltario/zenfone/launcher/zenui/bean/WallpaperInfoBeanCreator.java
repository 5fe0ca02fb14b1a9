/*
 * Parcelable creator for WallpaperInfoBean: rebuilds each instance through its Parcel constructor
 * and allocates typed arrays for unparcelling.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class WallpaperInfoBeanCreator implements Parcelable.Creator<WallpaperInfoBean> {
    public final WallpaperInfoBean createFromParcel(Parcel in) {
        return new WallpaperInfoBean(in);
    }

    public final WallpaperInfoBean[] newArray(int size) {
        return new WallpaperInfoBean[size];
    }
}
