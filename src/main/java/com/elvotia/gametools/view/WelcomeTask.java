/*
 * Fills the three stores in order, then sends empty message 0 to the welcome screen's handler. The
 * two network loads catch their own exceptions, so the message is still sent when the server
 * cannot be reached.
 */
package com.elvotia.gametools.view;

import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.store.SaveFileStore;
import com.elvotia.gametools.store.SultGameStore;

/**
 * Loads what the main screen shows, the local backups and the server's lists, then tells the
 * welcome screen's handler.
 */
public class WelcomeTask implements Runnable {

	private final WelcomeActivity activity;

	public WelcomeTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BackupStore.getInstance().load();
		SultGameStore.getInstance().load();
		SaveFileStore.getInstance().load(10);
		activity.handler.sendEmptyMessage(0);
	}
}
