/*
 * Parcelable creator for T_WallPaperInfo: builds each entry with its Parcel constructor and makes
 * T_WallPaperInfo arrays.
 */
package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class WallPaperInfoCreator implements Parcelable.Creator {
	
	public final Object createFromParcel(Parcel in) {
		return new T_WallPaperInfo(in);
	}

	public final Object[] newArray(int size) {
		return new T_WallPaperInfo[size];
	}
}
