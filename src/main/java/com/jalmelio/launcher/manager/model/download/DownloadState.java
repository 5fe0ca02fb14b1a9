package com.jalmelio.launcher.manager.model.download;

/**
 * States of a theme download. The code is what the database stores in unitStatus.
 */
public enum DownloadState {
	Planned(0), Downloading(1), Pause(2), Err(3), DownloadNotInstall(4), Installed(5), Update(6);

	public final int code;

	DownloadState(int code) {
		this.code = code;
	}

	/** The state stored under a code; an unknown code is Planned, so the download can restart. */
	public static DownloadState fromCode(int code) {
		for (DownloadState state : values()) {
			if (state.code == code) {
				return state;
			}
		}
		return Planned;
	}
}
