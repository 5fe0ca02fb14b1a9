/*
 * Carries one theme comment, its author, text and time, across a Parcel as two strings and a long.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user comment on a theme: author, text and time.
 */
public class CommentInfoBean implements Parcelable {
    public static final Parcelable.Creator<CommentInfoBean> CREATOR = new CommentInfoBeanCreator();
    private final String author;
    private final String content;
    private final long time;

    /**
     * Reads author, content, then time, the order writeToParcel writes them; reordering one side
     * alone would swap the two strings or misread the long.
     */
    CommentInfoBean(Parcel in) {
        this.author = in.readString();
        this.content = in.readString();
        this.time = in.readLong();
    }

    @Override
    public int describeContents() {
        // Zero, as no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(author);
        out.writeString(content);
        out.writeLong(time);
    }
}
