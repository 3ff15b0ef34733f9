/*
 * Builds the icon file path under the backup folder and writes icon bytes there. FileUtils creates
 * any missing parent folders.
 */
package com.elvotia.gametools.utils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class BackupUtil {

	public static String getIconPath(String packageName) {
		// Package "com.example.game" gives <backupDir>/icon/com.example.game.png.
		return AppConfig.backupDir + "/icon/" + packageName + ".png";
	}

	/**
	 * A null icon writes nothing.
	 */
	public static void saveIcon(byte[] icon, String path) throws IOException {
		if (icon != null) {
			FileUtils.writeByteArrayToFile(new File(path), icon);
		}
	}
}
