/*
 * Rebuilds T_LocalThemeItem instances from a Parcel and allocates typed arrays of them on behalf
 * of the CREATOR field.
 */
package com.jalmelio.launcher.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeItemCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new T_LocalThemeItem(parcel);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new T_LocalThemeItem[size];
	}
}
