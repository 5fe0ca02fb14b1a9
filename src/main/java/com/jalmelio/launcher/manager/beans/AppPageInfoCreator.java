/*
 * Rebuilds T_AppPageInfo objects from a Parcel through their Parcel constructor, and makes typed
 * T_AppPageInfo arrays for Android's parceling.
 */
package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

final class AppPageInfoCreator implements Parcelable.Creator {
	
	public final Object createFromParcel(Parcel in) {
		T_AppPageInfo obj =    new T_AppPageInfo(in);
		return  obj;	
	}

	public final Object[] newArray(int size) {
		return new T_AppPageInfo[size];
	}
}
