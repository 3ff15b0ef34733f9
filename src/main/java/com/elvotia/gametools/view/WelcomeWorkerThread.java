/*
 * Creates the backup and temp folders named by AppConfig. On folders that already exist, mkdirs
 * just returns false, so repeated runs change nothing.
 */
package com.elvotia.gametools.view;

import com.elvotia.gametools.utils.AppConfig;

import java.io.File;

/**
 * Makes the app's folders on the SD card and in the cache.
 */
public class WelcomeWorkerThread extends Thread {

	final WelcomeActivity activity;

	public WelcomeWorkerThread(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new File(AppConfig.backupDir).mkdirs();
		new File(AppConfig.tempDir).mkdirs();
	}
}
