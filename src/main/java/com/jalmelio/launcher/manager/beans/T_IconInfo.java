/*
 * Parcelable pair of an icon's name and path; T_ThemeItemInfo carries lists of these.
 */
package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class T_IconInfo implements Parcelable {
	
	public static final Parcelable.Creator CREATOR = new IconInfoCreator();

	private String iconName;
	private String iconPath;
	
	
	public T_IconInfo() {
		super();
	}
	
	   /**
	    * Reads name then path, the order writeToParcel writes them; swapping either side swaps the
	    * two values.
	    */
	   public T_IconInfo(Parcel in) {
		    
		this.iconName =  in.readString();
		this.iconPath =  in.readString();
	  }
	
	public final void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public final void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	

	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		
		out.writeString(this.iconName  );
		out.writeString(this.iconPath  );
		
	}

}
