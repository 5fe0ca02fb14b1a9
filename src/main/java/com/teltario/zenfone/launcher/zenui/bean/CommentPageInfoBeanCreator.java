/*
 * Parcelable creator for CommentPageInfoBean: rebuilds each instance through its Parcel
 * constructor and allocates typed arrays for unparcelling.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentPageInfoBeanCreator implements Parcelable.Creator<CommentPageInfoBean> {
    public final CommentPageInfoBean createFromParcel(Parcel in) {
        return new CommentPageInfoBean(in);
    }

    public final CommentPageInfoBean[] newArray(int size) {
        return new CommentPageInfoBean[size];
    }
}
