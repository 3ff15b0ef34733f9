/*
 * Keeps one shared in-memory list of backup records that mirrors the database. load replaces the
 * list with what DatabaseManager returns. add stores a record there first and appends the record
 * that comes back. remove deletes the database row, then the file at its local path, then the list
 * entry. Readers index the list by position, so a position holds only until the next add, remove
 * or load.
 */
package com.elvotia.gametools.store;

import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.http.mzw.SaveFile;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The local backups, loaded from the database; adding and removing go through it.
 */
public class BackupStore {

	private static final BackupStore instance = new BackupStore();

	private List<BackupBean> backups = new CopyOnWriteArrayList<BackupBean>();

	public static BackupStore getInstance() {
		return instance;
	}

	public void load() {
		// A new copy-on-write list is swapped in instead of clearing the old one, so a loop
		// already iterating the old list finishes over the old entries.
		backups = new CopyOnWriteArrayList<BackupBean>(DatabaseManager.getBackups());
	}

	public int getCount() {
		return backups.size();
	}

	public int getBackupCount() {
		return getCount();
	}

	public BackupBean getBackup(int position) {
		return backups.get(position);
	}

	/**
	 * The backup downloaded from the server's save file with this id, or null.
	 */
	public BackupBean getMzwBackup(long mzwId) {
		for (BackupBean bean : backups) {
			if (bean.getMzwId() == mzwId) {
				return bean;
			}
		}
		return null;
	}

	public void add(SaveFile saveFile, String localPath) {
		backups.add(DatabaseManager.addBackup(saveFile, localPath));
	}

	/**
	 * Removes the backup from the database, the disk and this store.
	 */
	public void remove(BackupBean bean) {
		DatabaseManager.deleteBackup(bean);
		new File(bean.getLocalPath()).delete();
		backups.remove(bean);
	}
}
