/*
 * Response holder for two separate lists, first and second, each reached through its getter and
 * setter; it declares Parcelable and reports 0 from describeContents.
 */
package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmelio.launcher.manager.callback.ResponseData;

import java.util.List;

public class T_DigPageListPageInfo implements  Parcelable ,ResponseData{

	/**
	 * Lists are stored as given, so callers share them with this object.
	 */
	private List firstList;
	
	private  List secondList; 
	
	
	public final List getFirstList() {
		return firstList;
	}

	public final void setFirstList(List firstList) {
		this.firstList = firstList;
	}

	public final List getSecondList() {
		return secondList;
	}

	public final void setSecondList(List secondList) {
		this.secondList = secondList;
	}
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		
	}
	
}
