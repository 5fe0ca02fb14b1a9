/*
 * Carries one page of comments across a Parcel: the Parcel constructor reads page, page count and
 * the comment list in the same order writeToParcel writes them, so both sides must change
 * together.
 */
package com.teltario.zenfone.launcher.zenui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One page of theme comments: the page number, the page count and the comments on it.
 */
public class CommentPageInfoBean implements Parcelable {
    public static final Parcelable.Creator<CommentPageInfoBean> CREATOR = new CommentPageInfoBeanCreator();
    private final int page;
    private final int pageCount;
    /**
     * Created at declaration, before the constructor body runs, because readTypedList fills a list
     * it is given.
     */
    private final ArrayList<CommentInfoBean> comments = new ArrayList<CommentInfoBean>();

    CommentPageInfoBean(Parcel in) {
        this.page = in.readInt();
        this.pageCount = in.readInt();
        // Each element is built by CommentInfoBean.CREATOR, matching writeTypedList below.
        in.readTypedList(comments, CommentInfoBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(page);
        out.writeInt(pageCount);
        out.writeTypedList(comments);
    }
}
