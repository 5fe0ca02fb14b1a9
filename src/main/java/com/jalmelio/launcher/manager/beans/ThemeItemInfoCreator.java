/*
 * Parcelable creator for T_ThemeItemInfo: each Parcel goes to its Parcel constructor, and arrays
 * are typed T_ThemeItemInfo.
 */
package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeItemInfoCreator implements Parcelable.Creator {
	
	public final Object createFromParcel(Parcel in) {
		return new T_ThemeItemInfo(in);
	}

	public final Object[] newArray(int size) {
		return new T_ThemeItemInfo[size];
	}
	
}
