package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One wallpaper of an online theme: its name, picture URL and type ("wide" for a landscape
 * cover). Element type of T_ThemeItemInfo.wallpapers.
 */
public class T_WallPaperInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new WallPaperInfoCreator();

	private String name;
	private String url;
	private String type;

	public T_WallPaperInfo() {
		super();
	}

	/**
	 * Reads name, url and type, matching writeToParcel.
	 */
	public T_WallPaperInfo(Parcel in) {
		this.name = in.readString();
		this.url = in.readString();
		this.type = in.readString();
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.name);
		out.writeString(this.url);
		out.writeString(this.type);
	}
}
