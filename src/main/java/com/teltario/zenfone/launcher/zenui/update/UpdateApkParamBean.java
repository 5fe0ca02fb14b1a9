/*
 * Carries the parameters of one app update. The server's answer fills in version, notes, checksum,
 * URL and update kind, and startUpdateDownload later adds package, path, title, message, icon,
 * progress and the silent flag. The bean is written into a Parcel and rebuilt from it, which lets
 * it travel inside an Intent bundle. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, with the two boolean flags last as single bytes.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltario.zenfone.launcher.zenui.R;
import com.jalmelio.launcher.manager.beans.BaseInfo;

public class UpdateApkParamBean extends BaseInfo implements Parcelable {
	private int versionCode;
	private String notification;
	private String md5;
	private String url;
	/**
	 * One of the UPDATE_TYPE constants. It stays UPDATE_TYPE_NONE until parseUpdateType recognizes
	 * a server string, and setUpdateTypeNone sets it back to NONE.
	 */
	private int updateType = 0;
	public static final int UPDATE_TYPE_NONE = 0;
	public static final int UPDATE_TYPE_ONLY_MANUAL = 1;
	public static final int UPDATE_TYPE_FORCE_WIFI = 2;
	public static final int UPDATE_TYPE_SILENT_DOWN = 3;
	private int triggerSource; // 触发渠道, 0 用户启动 1 自动启动
	/**
	 * Set from the server's optional third field; it is the last value written to the parcel.
	 */
	private boolean thirdMarketUpdate = false;

	private String extraZero;

	private String packageName;
	private String downloadPath;
	private int iconResId;
	private String message;
	private String title;
	private int progress;
	private String extraOne;
	private String extraTwo;
	private String extraThree;
	private boolean silent;
	 /**
	  * Factory that the platform uses to recreate beans read from a Parcel.
	  */
	 public static final Parcelable.Creator<UpdateApkParamBean> CREATOR = new ParamBeanCreator();

	public UpdateApkParamBean() {
		this.updateType = 0;
		this.thirdMarketUpdate = false;
	}

	/**
	 * Must read the same types in the same order as writeToParcel. A field added to one side but
	 * not the other shifts every later read, so each one comes back with the wrong data.
	 */
	public UpdateApkParamBean(Parcel in) {
		this.updateType = 0;
		this.thirdMarketUpdate = false;
		this.versionCode = in.readInt();
		this.notification = in.readString();
		this.md5 = in.readString();
		this.url = in.readString();
		this.triggerSource = in.readInt();
		this.extraZero = in.readString();
		this.updateType = in.readInt();
		this.packageName = in.readString();
		this.downloadPath = in.readString();
		this.iconResId = in.readInt();
		this.message = in.readString();
		this.title = in.readString();
		this.progress = in.readInt();
		this.extraOne = in.readString();
		this.extraTwo = in.readString();
		this.extraThree = in.readString();

		// If either trailing byte read throws, the exception is printed and the earlier fields
		// stay as read; any flag not yet read keeps its default false.
		try {
			silent = in.readByte() != 0;
			thirdMarketUpdate = in.readByte() != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	/*
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(versionCode);
		dest.writeString(notification);
		dest.writeString(md5);
		dest.writeString(url);
		dest.writeInt(triggerSource);
		dest.writeString(extraZero);
		dest.writeInt(updateType);
		dest.writeString(packageName);
		dest.writeString(downloadPath);
		dest.writeInt(iconResId);
		dest.writeString(message);
		dest.writeString(title);
		dest.writeInt(progress);
		dest.writeString(extraOne);
		dest.writeString(extraTwo);
		dest.writeString(extraThree);

		// Each boolean takes one byte, 1 for true and 0 for false; the constructor treats any
		// non-zero byte as true.
		dest.writeByte((byte) (silent ? 1 : 0));
		dest.writeByte((byte) (thirdMarketUpdate ? 1 : 0));

	}

	public final int getVersionCode() {
		return this.versionCode;
	}

	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public final void setNotification(String notification) {
		this.notification = notification;
	}

	public final void setThirdMarketUpdate(boolean thirdMarketUpdate) {
		this.thirdMarketUpdate = thirdMarketUpdate;
	}

	public final String getNotification() {
		return this.notification;
	}

	/**
	 * Stores the trigger source (0 user, 1 automatic); UpdateManager sets it from its constructor
	 * argument.
	 */
	public final void setSource(int triggerSource) {
		this.triggerSource = triggerSource;
	}

	public final void setMd5(String md5) {
		this.md5 = md5;
	}

	public final void setSilent(boolean silent) {
		this.silent = silent;
	}

	public final String getMd5() {
		return this.md5;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Ignores its argument and resets the type to UPDATE_TYPE_NONE; the check thread calls it when
	 * the server answers code 304.
	 */
	public final void setUpdateTypeNone(int extraValue) {
		this.updateType = 0;
	}

	/**
	 * Maps the server's type string: manual gives 1, force gives 2, force2 gives 3. Any other
	 * string leaves the previous type unchanged, so on a fresh bean "other" returns 0. A null
	 * argument throws NullPointerException from equals. The return value is the type after
	 * mapping.
	 */
	public final int parseUpdateType(String updateTypeStr) {
		if (updateTypeStr.equals("manual")) {
			this.updateType = 1;
		} else if (updateTypeStr.equals("force")) {
			this.updateType = 2;
		}
		else if(updateTypeStr.equals("force2")){
			this.updateType = 3;
		}

		return this.updateType;
	}

	public final String getUrl() {
		return this.url;
	}

	/**
	 * Read by the check thread to choose between message 1, message 2 or no message, and saved in
	 * the settings and in UpdateManager.lastUpdateType.
	 */
	public final int getUpdateType() {
		return this.updateType;
	}

	public final void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public final boolean getThirdMarketUpdate() {
		return this.thirdMarketUpdate;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getDownloadPath() {
		return this.downloadPath;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getIconResId() {
		return this.iconResId;
	}

	public final void setExtraOne(String extraOne) {
		this.extraOne = extraOne;
	}

	public final String getMessage() {
		return this.message;
	}

	public final void setExtraTwo(String extraTwo) {
		this.extraTwo = extraTwo;
	}

	public final void setExtraThree(String extraThree) {
		this.extraThree = extraThree;
	}

	public final String getTitle() {
		return this.title;
	}

	public final boolean isSilent() {
		return this.silent;
	}

	public final int getProgress() {
		return this.progress;
	}


}
