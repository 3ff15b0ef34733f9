/*
 * Fills static fields from the Context. Every reader of these paths and of the server address
 * depends on init having run first.
 */
package com.elvotia.gametools.utils;

import android.content.Context;
import android.os.Environment;

import com.elvotia.gametools.R;

import java.io.File;

/**
 * Paths and the server address, set by GlobalApplication at start.
 */
public class AppConfig {

	public static String databasePath;
	public static String backupDir;
	public static String tempDir;
	// 服务器地址, from the server_url setting
	public static String serverUrl;

	public static void init(Context context) {
		File database = context.getDatabasePath("gametools.db");
		// Creates the database folder so the database file can be opened at that path.
		database.getParentFile().mkdirs();
		databasePath = database.getPath();
		backupDir = new File(Environment.getExternalStorageDirectory(),
				"gametools").getPath();
		tempDir = new File(context.getCacheDir(), "temp").getPath();
		serverUrl = context.getString(R.string.server_url);
	}
}
