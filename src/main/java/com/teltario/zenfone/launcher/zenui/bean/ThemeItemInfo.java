/*
 * Holds a package name and a type string, set through the setters or read back from a Parcel. The
 * Parcel constructor reads the two strings in the order writeToParcel writes them, so reordering
 * one side alone swaps the fields. Either field may be null, since writeString and readString
 * carry null.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloadable package (theme or app update): its package name and type ("1" for an app).
 */
public class ThemeItemInfo implements Parcelable {
    public static final Parcelable.Creator<ThemeItemInfo> CREATOR = new ThemeItemInfoCreator();
    private String packageName;
    private String type;

    /**
     * Leaves both fields null until the setters run.
     */
    public ThemeItemInfo() {
    }

    ThemeItemInfo(Parcel in) {
        this.packageName = in.readString();
        this.type = in.readString();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(type);
    }
}
