/*
 * Parcelable creator for ThemeItemInfo: rebuilds each instance through its Parcel constructor and
 * allocates typed arrays for unparcelling.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeItemInfoCreator implements Parcelable.Creator<ThemeItemInfo> {
    public final ThemeItemInfo createFromParcel(Parcel in) {
        return new ThemeItemInfo(in);
    }

    public final ThemeItemInfo[] newArray(int size) {
        return new ThemeItemInfo[size];
    }
}
