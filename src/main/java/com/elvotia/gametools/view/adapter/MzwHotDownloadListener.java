/*
 * Turns every task change, from whatever thread reports it, into empty message 0 on the adapter's
 * handler, so the list redraw runs on that handler's thread.
 */
package com.elvotia.gametools.view.adapter;

import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;

/**
 * Hands a task's change over to the adapter's handler, on the main looper.
 */
public class MzwHotDownloadListener implements DownloadListener {

	private final MzwHotBackupAdapter adapter;

	public MzwHotDownloadListener(MzwHotBackupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChange(DownloadTask task) {
		adapter.handler.sendEmptyMessage(0);
	}
}
