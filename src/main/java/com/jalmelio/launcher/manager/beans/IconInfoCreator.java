/*
 * Parcelable creator for T_IconInfo: each Parcel goes to its Parcel constructor, and arrays are
 * typed T_IconInfo.
 */
package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class IconInfoCreator implements Parcelable.Creator {


	public final Object createFromParcel(Parcel in) {
		return new T_IconInfo(in);
	}

	public final Object[] newArray(int size) {
		return new T_IconInfo[size];
	}

}
