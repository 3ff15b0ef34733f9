/*
 * Shared registry that starts one download thread per save file and forwards every task change to
 * all registered listeners. Tasks are kept by save file id, so getTask lets a list row find its
 * running or finished download. The concurrent collections let download threads notify listeners
 * while the UI adds or removes them.
 */
package com.elvotia.gametools.download;

import com.elvotia.gametools.http.mzw.SaveFile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download tasks of the server's save files, one per save file id.
 */
public class DownloadTaskManager {

	private static final DownloadTaskManager instance = new DownloadTaskManager();

	private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
	private final Map<Long, DownloadTask> tasks = new ConcurrentHashMap<Long, DownloadTask>();

	public static DownloadTaskManager getInstance() {
		return instance;
	}

	public void addListener(DownloadListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	public DownloadTask getTask(SaveFile saveFile) {
		return tasks.get(saveFile.getId());
	}

	/**
	 * Downloads the save file on a thread of its own.
	 */
	public void start(SaveFile saveFile) {
		DownloadTask task = new DownloadTask(this, saveFile);
		// A second start for the same id replaces the stored task, while the earlier thread keeps
		// running.
		tasks.put(saveFile.getId(), task);
		new Thread(task).start();
	}

	void notifyChange(DownloadTask task) {
		for (DownloadListener listener : listeners) {
			listener.onChange(task);
		}
	}
}
