/*
 * Answers every message from the hot adapter's handler by redrawing its rows, and marks the
 * message handled.
 */
package com.elvotia.gametools.view.adapter;

import android.os.Handler;
import android.os.Message;

public class MzwHotHandlerCallback implements Handler.Callback {

	private final MzwHotBackupAdapter adapter;

	public MzwHotHandlerCallback(MzwHotBackupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
		return true;
	}
}
