/*
 * Parcelable creator for CommentInfoBean: rebuilds each instance through its Parcel constructor
 * and allocates typed arrays for unparcelling.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentInfoBeanCreator implements Parcelable.Creator<CommentInfoBean> {
    public final CommentInfoBean createFromParcel(Parcel in) {
        return new CommentInfoBean(in);
    }

    public final CommentInfoBean[] newArray(int size) {
        return new CommentInfoBean[size];
    }
}
