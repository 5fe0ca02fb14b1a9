/*
 * Describes one app entry (id, texts, image URLs, package name, layout size) and passes it between
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the same fourteen
 * values in the same order, so a change to one must be made in the other. The class is also a
 * BroadcastReceiver, and its onReceive looks at intents only while status is 2.
 */
package com.jalmelio.launcher.manager.beans;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalmelio.launcher.manager.callback.ResponseData;

public class T_AppPageInfo extends BroadcastReceiver   implements Parcelable,ResponseData {

	/**
	 * Static field Android looks up to unparcel this type; each Parcel goes to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator CREATOR = new  AppPageInfoCreator();

	
	/*
	 *  ID:  项目或  应用 ID
	 */
	private String id = null;
	
	/*
	 *  Title: 名称
	 */
	private String title = null;
	
	/*
	 *  IconUrl: 图标地址
	 */
	private String iconUrl = null;
	 
	/*
	 *  PackageName: 包名
	 */
	private String packageName = null;
	
	/*
	 *  Summary: 概述
	 */
	private String summary = null;
	
	/*
	 *  Category: 分类
	 */
	private String category = null;
	
	/*
	 *  Cover: 封面地址
	 */
	private String previewUrl = null;
	/*
	 *  IconName: 图标名称
	 */
	private String iconName = null;
	
	/*
	 *  Author: 作者
	 */
	private String author = null;
	
	/*
	 *  Status: 应用的安装状态：已安装、已缓存、未安装.....
	 */
	public int  status = 0;
	

	private long createTime = 0L;
	private long updateTime = 0L;
	
	private String localPath=null;
	
	private int flags=0;
	
	private int sortOrder;
	
	private String description ;
	private int width ;
	private int height ;
	
	   
	public T_AppPageInfo(){
		super();
	}
	
	   /**
	    * Read order is id, title, summary, iconUrl, category, sortOrder, packageName, previewUrl,
	    * iconName, author, status, description, width, height; moving one read shifts every later
	    * value.
	    */
	   public T_AppPageInfo(Parcel in) {
		   
		   this.id = in.readString();
		   this.title =in.readString();
		   this.summary = in.readString();
		   this.iconUrl   = in.readString();
		   this.category = in.readString();
		   this.sortOrder = in.readInt();
		   this.packageName = in.readString();
		   this.previewUrl = in.readString();
		   this.iconName =  in.readString();
		   this.author = in.readString();
		   this.status = in.readInt();
		   this.description  =   in.readString();
		   this.width = in.readInt();
		   this.height = in.readInt();
		   		   
	  }
	   

	public final String getTitle() {
		return title;
	}
	

	public final String getIconUrl() {
		return iconUrl;
	}
	
	
	
	public final String getPackageName() {
		return packageName;
	}
	
	
	
	/**
	 * No file descriptors are written, so no content flags are set.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	

	/**
	 * Writes in the constructor's read order; the flags argument goes unused.
	 */
	@Override
	public  void writeToParcel(Parcel out, int flags) {
		out.writeString(this.id );
		out.writeString(this.title );
		out.writeString(this.summary );
		out.writeString(this.iconUrl  );
		out.writeString(this.category );
		out.writeInt(this.sortOrder  );
		out.writeString(this.packageName);
		out.writeString(this.previewUrl );
		out.writeString(this.iconName );
		out.writeString(this.author );
		out.writeInt(this.status );
		out.writeString(this.description );
		out.writeInt(this.width);
		out.writeInt(this.height);
	}
	

	/**
	 * For package-added and package-replaced actions the intent's data string has the form
	 * package:name, hence the cut by the prefix length below.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (this.status == 2) {
			String action = intent.getAction();
			
			if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
				String packageName = intent.getDataString();
				if (packageName != null && packageName.length() > 0) {
					
					packageName.substring("package:".length());
					
				}
			}
		}
		 
	}	
}
