/*
 * Path creator for the download library: each item is saved as <id>.apk in the download folder
 * under AppConfig.backupDir, so the same id always maps to the same file.
 */
package com.elvotia.gametools.mzw.download;

import com.muzhiwan.libs.base.download.DownloadItem;
import com.muzhiwan.libs.base.download.PathCreator;
import com.elvotia.gametools.utils.AppConfig;

/**
 * Downloaded games lie in the download folder of the backup folder, by item id.
 */
public class SaveDownloadPathCreator implements PathCreator {

	private static final SaveDownloadPathCreator instance = new SaveDownloadPathCreator();

	public static SaveDownloadPathCreator getInstance() {
		return instance;
	}

	@Override
	public String createPath(DownloadItem item) {
		return AppConfig.backupDir + "/download/" + item.getId() + ".apk";
	}
}
