/*
 * Response holder for a page of app items with a title, subtitle and page count; items is
 * reachable both as a public field and through its getter and setter.
 */
package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmelio.launcher.manager.callback.ResponseData;

import java.util.ArrayList;

public class T_AppPageListPageInfo implements  Parcelable, ResponseData {

		
	public ArrayList items = null;
	public String title = null;
	public String subtitle = null;
	public int pageCount = 0;
	
	public final ArrayList getItems() {
		return items;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		
	}

}
