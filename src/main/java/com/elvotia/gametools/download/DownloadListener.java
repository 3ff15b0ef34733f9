/*
 * Callback through which DownloadTaskManager reports each change of a DownloadTask.
 */
package com.elvotia.gametools.download;

public interface DownloadListener {

	/**
	 * The task's status or progress changed; called on the task's thread.
	 */
	void onChange(DownloadTask task);
}
