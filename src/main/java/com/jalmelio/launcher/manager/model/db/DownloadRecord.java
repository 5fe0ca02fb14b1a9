package com.jalmelio.launcher.manager.model.db;

/**
 * One row of theme_table. The database helper reads and writes the column fields (cateId ...
 * unitStatus); the download unit fills and reads the theme fields (name ... state). toColumns and
 * fromColumns carry one set over to the other, so a download survives a restart.
 */
public final class DownloadRecord {
	// column fields
	public String id;
	public String cateId;
	public String flag;
	public String description;
	public String packageName;
	public String size;
	public int rate;
	public int down;
	public String dynamic;
	public String thumbUrl;
	public String spicMainUrl;
	public String bpicSecondUrl;
	public String loadItemUrl;
	public String writer;
	public int position;
	public String unitStatus;

	// theme fields
	public String name;
	public String author;
	public String version;
	public String thumbnail;
	public String score;
	public int downloads;
	public int order;
	public String category;
	public String tag;
	public String path;
	public String url;
	public String previewUrl;
	public String state;

	/**
	 * Theme fields to columns. The theme id is the row key (theme_cateid). size is shared: on the
	 * theme side it is the preview URL (kept in spicMainUrl), in the table the byte total (score),
	 * which an update leaves alone when it is null.
	 */
	public void toColumns() {
		spicMainUrl = size;
		size = score;
		cateId = name;
		writer = author;
		flag = version;
		packageName = thumbnail;
		rate = downloads;
		down = order;
		dynamic = category;
		thumbUrl = tag;
		bpicSecondUrl = path;
		loadItemUrl = url;
		unitStatus = state;
	}

	/** Columns to theme fields, the reverse of toColumns. */
	public void fromColumns() {
		name = cateId;
		author = writer;
		version = flag;
		thumbnail = packageName;
		score = size;
		size = spicMainUrl;
		downloads = rate;
		order = down;
		category = dynamic;
		tag = thumbUrl;
		path = bpicSecondUrl;
		url = loadItemUrl;
		state = unitStatus;
	}
}
