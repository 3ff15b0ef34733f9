/*
 * Shared view over the download library's items as one list: running items come first, then
 * finished ones. Each call asks the manager again, so counts and positions can shift between calls
 * if downloads finish in the meantime.
 */
package com.elvotia.gametools.mzw.download;

import com.muzhiwan.libs.base.download.DownloadItem;
import com.muzhiwan.libs.base.download.DownloadManager;

/**
 * The download manager's items: the running downloads, then the finished ones.
 */
public class DownloadModule {

	private static final DownloadModule instance = new DownloadModule();

	private final DownloadManager manager = DownloadManager.getInstance();

	public static DownloadModule getInstance() {
		return instance;
	}

	public int getDownloadCount() {
		return manager.getItems(false).size();
	}

	public int getFinishCount() {
		return manager.getItems(true).size();
	}

	public int getTotalCount() {
		return getDownloadCount() + getFinishCount();
	}

	public DownloadItem getDownloadItem(int position) {
		return manager.getItems(false).get(position);
	}

	public DownloadItem getFinishItem(int position) {
		return manager.getItems(true).get(position);
	}

	/**
	 * Position over the running items, then the finished ones.
	 */
	public DownloadItem getItem(int position) {
		int count = getDownloadCount();
		// With 3 running items, position 2 is the last running item and position 3 is finished
		// item 0.
		return position < count ? getDownloadItem(position) : getFinishItem(position - count);
	}

	public void delete(DownloadItem item) {
		manager.delete(item);
	}
}
