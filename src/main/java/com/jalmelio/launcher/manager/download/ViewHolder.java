/*
 * Groups public references to four ImageView fields, three RecyclingImageView fields, one
 * RelativeLayout and three FrameLayouts, with no behaviour of its own; callers set and read the
 * fields directly.
 */
package com.jalmelio.launcher.manager.download;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalmelio.Imageloader.RecyclingImageView;

public final class ViewHolder
{

	public ImageView checkView;
	public ImageView arrowView;
	public ImageView deleteView;
	public RelativeLayout itemLayout;
	public RecyclingImageView bannerView;
	public RecyclingImageView thumbnailView;
	public RecyclingImageView previewView;
	public ImageView iconView;
	public FrameLayout topContainer;
	public FrameLayout middleContainer;
	public FrameLayout bottomContainer;

}
