/*
 * Holds one theme's catalogue data in public fields with getters and setters, and carries it
 * between components as a Parcelable through ThemeItemInfoCreator. Several getters return fields
 * whose names differ from what they serve, so which setter fills a screen value must be checked
 * per getter. The Parcel constructor and writeToParcel share one fixed order that ends with the
 * icon and wallpaper lists, and clone builds a field-by-field copy.
 */
package com.jalmelio.launcher.manager.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class T_ThemeItemInfo extends BaseInfo implements Parcelable {

	/**
	 * Static field Android looks up when it unparcels this type; it passes each Parcel to the
	 * Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new ThemeItemInfoCreator();

	public String name = null;
	public String author = null;
	public String version = null;
	public String description = null;
	public String thumbnail = null;
	public int score;
	public int downloads = 0;
	public int order = 0;
	public String category = null;
	public String tag = null;
	public String size = null;
	public String path = null;
	public String url = null;
	public String packageName = null;
	public String checksum = null;
	public String previewUrl = null;
	public String iconUrl = null;

	/**
	 * type is written and read right after order and ahead of category, not in declaration order.
	 */
	public int type;
	/**
	 * Boxed Boolean starting at null, so readers must handle three states: true, false or null.
	 */
	public Boolean free = null;
	public int flag = 0;
	public String sourceUrl = null;
	public String md5 = null;
	public String updateTime = null;

	public int versionCode = 0;
	public String language = null;
	public String region = null;
	public String copyright = null;
	public String license = null;

	public List icons = null;
	public List wallpapers = null;

	/** Byte total the server reported for the theme file; 0 until a download has begun. */
	public long totalBytes = 0L;
	/** True while the detail screen shows this theme as downloading. */
	public boolean downloading = false;

	public T_ThemeItemInfo() {
		super();
	}

	/**
	 * Reads in writeToParcel's order: five strings, four ints (score, downloads, order, type),
	 * eight strings, flag, three strings, versionCode, four strings, then the icon and wallpaper
	 * lists; a mismatch on either side shifts every later value.
	 */
	public T_ThemeItemInfo(Parcel in) {

		this.name = in.readString();
		this.author = in.readString();
		this.version = in.readString();
		this.description = in.readString();
		this.thumbnail = in.readString();
		this.score = in.readInt();
		this.downloads = in.readInt();
		this.order = in.readInt();
		this.type = in.readInt();
		this.category = in.readString();
		this.tag = in.readString();
		this.size = in.readString();
		this.path = in.readString();
		this.url = in.readString();
		this.checksum = in.readString();
		this.previewUrl = in.readString();
		this.iconUrl = in.readString();
		this.flag = in.readInt();
		this.sourceUrl = in.readString();
		this.md5 = in.readString();
		this.updateTime = in.readString();

		this.versionCode = in.readInt();
		this.language = in.readString();
		this.region = in.readString();
		this.copyright = in.readString();
		this.license = in.readString();

		// Fresh lists are made first because readTypedList fills the list it is handed instead of
		// returning one, so after unparceling icons and wallpapers are never null, though they may
		// be empty.
		this.icons = new ArrayList();
		// Each icon is rebuilt through T_IconInfo.CREATOR, reading name then path.
		in.readTypedList(this.icons, T_IconInfo.CREATOR);
		this.wallpapers = new ArrayList();
		in.readTypedList(this.wallpapers, T_WallPaperInfo.CREATOR);

	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setFree(Boolean free) {
		this.free = free;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setWallpapers(List wallpapers) {
		this.wallpapers = wallpapers;
	}

	public final List getWallpapers() {
		return wallpapers;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setIcons(List icons) {
		this.icons = icons;
	}

	public final String getName() {
		return name;
	}

	public final void setDownloads(int downloads) {
		this.downloads = downloads;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setOrder(int order) {
		this.order = order;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getVersion() {
		return version;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final String getDescription() {
		return description;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final String getThumbnail() {
		return this.thumbnail;
	}

	public final void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public final int getScore() {
		return score;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final int getDownloads() {
		return downloads;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final int getOrder() {
		return order;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String getCategory() {
		return category;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getPreviewUrl() {
		return previewUrl;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getTag() {
		return tag;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getSize() {
		return size;
	}

	public final String getPath() {
		return path;
	}

	public final String getUrl() {
		return url;
	}

	public final String getPackageName() {
		return packageName;
	}

	/** The theme's id from the list (kept in name); downloads are looked up by it. */
	public final String getId() {
		return name;
	}

	/** Detail picture URLs of the two previews; the full-screen page loads them with "_1". */
	public final String getPreview1() {
		// Returns the size field, so setSize is what supplies the first preview URL.
		return size;
	}

	public final String getPreview2() {
		// Returns the path field, so setPath supplies the second preview URL.
		return path;
	}

	/** The small grid picture, also the download row's icon. */
	public final String getThumbUrl() {
		// Returns the tag field, so setTag supplies this picture URL.
		return tag;
	}

	/** The theme's view-log URL (kept in packageName): hit when its detail opens. */
	public final String getDetailUrl() {
		return packageName;
	}

	public final String getReportUrl() {
		// Returns the same packageName value as getDetailUrl.
		return packageName;
	}

	public final void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	/**
	 * Builds a new object instead of calling super.clone, so no CloneNotSupportedException.
	 * Strings and the icon and wallpaper lists are shared; free and createdAt keep their defaults.
	 */
	@Override
	public Object clone() {

		// Built with the no-argument constructor, so totalBytes and downloading, which are not
		// copied, start at 0 and false in the copy.
		T_ThemeItemInfo info = new T_ThemeItemInfo();
		info.name = this.name;
		info.author = this.author;
		info.version = this.version;
		info.description = this.description;
		info.thumbnail = this.thumbnail;
		info.score = this.score;
		info.downloads = this.downloads;
		info.order = this.order;
		info.category = this.category;
		info.tag = this.tag;
		info.size = this.size;
		info.path = this.path;
		info.url = this.url;
		info.checksum = this.checksum;
		info.previewUrl = this.previewUrl;
		info.iconUrl = this.iconUrl;
		info.flag = this.flag;
		info.sourceUrl = this.sourceUrl;
		info.md5 = this.md5;
		info.updateTime = this.updateTime;
		info.type = this.type;
		info.versionCode = this.versionCode;
		info.language = this.language;
		info.region = this.region;
		info.copyright = this.copyright;
		info.license = this.license;
		info.packageName = this.packageName;
		// Because the lists are shared, adding an icon through the clone's list also shows up in
		// this object's list.
		info.icons = this.icons;
		info.wallpapers = this.wallpapers;

		return info;
	}

	/**
	 * No file descriptors are parceled, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must mirror the Parcel constructor step for step, e.g. the flag int sits between iconUrl and
	 * sourceUrl, and versionCode between updateTime and language.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {

		out.writeString(this.name);
		out.writeString(this.author);
		out.writeString(this.version);
		out.writeString(this.description);
		out.writeString(this.thumbnail);
		out.writeInt(this.score);
		out.writeInt(this.downloads);
		out.writeInt(this.order);
		out.writeInt(this.type);
		out.writeString(this.category);
		out.writeString(this.tag);
		out.writeString(this.size);
		out.writeString(this.path);
		out.writeString(this.url);
		out.writeString(this.checksum);
		out.writeString(this.previewUrl);
		out.writeString(this.iconUrl);
		out.writeInt(this.flag);
		out.writeString(this.sourceUrl);
		out.writeString(this.md5);
		out.writeString(this.updateTime);

		out.writeInt(this.versionCode);
		out.writeString(this.language);
		out.writeString(this.region);
		out.writeString(this.copyright);
		out.writeString(this.license);

		// writeTypedList writes the element count, then each element's own writeToParcel output;
		// the reads in the constructor depend on that layout.
		out.writeTypedList(this.icons);
		out.writeTypedList(this.wallpapers);

	}

}
