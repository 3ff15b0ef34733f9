/*
 * Runs as the launch screen and prepares shared services. It configures the DownloadManager
 * singleton, starts WelcomeWorkerThread and a thread that runs WelcomeTask, and switches off
 * MobclickAgent debug mode. It then writes a per-version marker file in the cache directory. If
 * the file was missing before, it records a first-run event through UmengStatistics, along with
 * whether the network is available. The handler, with WelcomeHandlerCallback, and the helper
 * classes all receive this activity.
 */
package com.elvotia.gametools.view;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.muzhiwan.libs.base.download.DownloadManager;
import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.mzw.download.SaveDownloadPathCreator;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.statistics.UmengStatistics;
import com.elvotia.gametools.utils.AppConfig;
import com.elvotia.gametools.utils.NetworkUtils;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Runs before either thread starts, so the download manager is already configured when
		// they begin.
		initDownloader();
		startWorkerThread();
		MobclickAgent.setDebugMode(false);
		new Thread(backgroundTask).start();
		try {

			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			File cacheDir = getCacheDir();
			cacheDir.mkdirs();
			String versionName = info.versionName;
			// The marker name comes from the version, so "2.1" gives "2.1.first"; each new version
			// records its first run once. Clearing the app cache removes the marker, and the event
			// is recorded again.
			File file = new File(cacheDir, versionName + ".first");
			if (!file.exists()) {
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				try {
					fileOutputStream.write(versionName.getBytes());
					fileOutputStream.flush();
				} finally {
					// Closes the stream even if the write fails; closeQuietly swallows any close
					// error.
					IOUtils.closeQuietly(fileOutputStream);
				}
				// Reached only when the write and flush threw nothing.
				UmengStatistics.recordFirstRun(versionName,
						NetworkUtils.isNetworkAvailable());
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Each failure is only printed; the screen carries on without recording the first run.
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Built while the activity is constructed on the main thread, so WelcomeHandlerCallback
	 * handles its messages there.
	 */
	Handler handler = new Handler(new WelcomeHandlerCallback(this));

	private Runnable backgroundTask = new WelcomeTask(this);

	DownloadManager downloadManager;

	private void initDownloader() {
		downloadManager = DownloadManager.getInstance();
		// GameItem is registered as a class the manager works with, before the path creator, limit
		// and database path are set.
		downloadManager.addClass(GameItem.class);
		downloadManager.setPathCreator(SaveDownloadPathCreator.getInstance());
		downloadManager.setLimit(3);
		String path = AppConfig.databasePath;
		downloadManager.setDatabasePath(path);
	}

	private void startWorkerThread() {
		new WelcomeWorkerThread(this).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
