/*
 * Holds one locally installed theme as six strings and implements Parcelable so it can be passed
 * between Android components; ThemeItemCreator rebuilds it through the Parcel constructor.
 */
package com.jalmelio.launcher.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class T_LocalThemeItem implements Parcelable{
	String id;
	String cateId;
	String name;
	String flag;
	String description;
	String packageName;
	
	public T_LocalThemeItem(){
		
	}
	
	/**
	 * Fields are read in the same order writeToParcel writes them: id, cateId, name, flag,
	 * description, packageName; changing one order without the other shifts every value.
	 */
	public T_LocalThemeItem(Parcel in){
		id = in.readString();
		cateId = in.readString();
		name = in.readString();
		flag = in.readString();
		description = in.readString();
		packageName = in.readString();
	}
	public final String getId() {
		return id;
	}
	public final void setId(String id_) {
		this.id = id_;
	}
	public final String getName() {
		return name;
	}
	public final void setCateId(String cateId){
		this.cateId = cateId;
	}
	public final String getCateId() {
		return cateId;
	}
	public final void setName(String name_) {
		this.name = name_;
	}
	/**
	 * Builds a new instance and copies each field without calling super.clone, so the copy shares
	 * the same String objects.
	 */
	@Override
	public Object clone() {
		T_LocalThemeItem o = null;
		o = new T_LocalThemeItem();
		o.id = id;
		o.cateId = cateId;
		o.name = name;
		o.flag = flag;
		o.description = description;
		o.packageName = packageName;
		return o;
	}
	public final String getDescription() {
		return description;
		
		
	}
	public final void setFlag(String flag_){
		this.flag = flag_;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	public final void setDescription(String description_) {
		this.description = description_;
	}

	
	
	/**
	 * Android finds this static CREATOR field by name when it unparcels the class.
	 */
	public static final Parcelable.Creator CREATOR = new ThemeItemCreator();

	
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cateId);
		dest.writeString(name);
		dest.writeString(flag);
		dest.writeString(description);
		dest.writeString(packageName);
	}

}
