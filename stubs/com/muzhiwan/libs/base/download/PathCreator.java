/*
 * Stand-in for the maker's download library (not to be had here): where an item's file lies.
 */
package com.muzhiwan.libs.base.download;

public interface PathCreator {

	String createPath(DownloadItem item);
}
