/*
 * Stand-in for the maker's download library (not to be had here): a download item of the
 * records that DownloadManager keeps.
 */
package com.muzhiwan.libs.base.download;

public class DownloadItem {

	long id;
	String name;
	boolean finished;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isFinished() {
		return finished;
	}
}
