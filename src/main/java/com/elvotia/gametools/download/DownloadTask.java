/*
 * Runs one save-file download on its own thread. It fetches the save's server URL into
 * hot/<id>.gsv under the backup folder, reports progress through the manager's notifyChange, and
 * on success registers the file with BackupStore. status and progress are volatile because the
 * download thread writes them while listeners and UI code read them.
 */
package com.elvotia.gametools.download;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Downloads a save file of the server into the backup folder. Status 10 connecting, 11
 * downloading, 12 finished (and kept as a local backup), 13 failed.
 */
public class DownloadTask implements Runnable {

	private final DownloadTaskManager manager;
	private final SaveFile saveFile;
	private volatile int status = 10;
	private volatile int progress;

	DownloadTask(DownloadTaskManager manager, SaveFile saveFile) {
		this.manager = manager;
		this.saveFile = saveFile;
	}

	public int getStatus() {
		return status;
	}

	public int getProgress() {
		return progress;
	}

	public String getName() {
		return saveFile.getAppName();
	}

	@Override
	public void run() {
		// The first notification reports status 10 before any network work starts.
		manager.notifyChange(this);
		File file = new File(AppConfig.backupDir, "hot/" + saveFile.getId() + ".gsv");
		try {
			URLConnection connection = new URL(AppConfig.serverUrl
					+ saveFile.getUrl()).openConnection();
			InputStream in = connection.getInputStream();
			long total = connection.getContentLength();
			// Creates the hot folder under the backup folder on first use.
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			status = 11;
			try {
				byte[] b = new byte[8192];
				long done = 0;
				int len;
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
					done += len;
					// Listeners hear of each new percent, not of each read.
					if (done * 100 / total != progress) {
						// For example, 4096 of 81920 bytes gives 409600 / 81920 = 5 percent.
						progress = (int) (done * 100 / total);
						manager.notifyChange(this);
					}
				}
			} finally {
				in.close();
				out.close();
			}
			// Runs only after both streams are closed and the whole body has been read.
			BackupStore.getInstance().add(saveFile, file.getPath());
			status = 12;
		} catch (IOException e) {
			e.printStackTrace();
			// The partial file is removed so that no incomplete .gsv stays in the hot folder.
			file.delete();
			status = 13;
		}
		manager.notifyChange(this);
	}
}
