/*
 * Holds a wallpaper's name, file path and source number, filled through the setters or from a
 * Parcel. The Parcel constructor reads name, path and then source in exactly the order
 * writeToParcel writes them; adding or moving a field means changing both methods alike.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper of the one-key wallpaper list: a file (source 1) or a built-in name.
 */
public class WallpaperInfoBean implements Parcelable {
    public static final Parcelable.Creator<WallpaperInfoBean> CREATOR = new WallpaperInfoBeanCreator();
    private String name;
    private String path;
    /**
     * Stays 0 when the no-arg constructor is used and setSource never runs.
     */
    private int source;

    public WallpaperInfoBean() {
    }

    WallpaperInfoBean(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        // Read after both strings, matching the writeInt after the two writeString calls in
        // writeToParcel.
        this.source = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(path);
        out.writeInt(source);
    }
}
