/*
 * Stand-in for the maker's download library (not to be had here). It downloads nothing: it keeps
 * the records of download items (of the added classes, each running or finished) in the table
 * "download" of the database at the given path, so they last across starts, and deletes an item's
 * record with its file at the path creator's path.
 */
package com.muzhiwan.libs.base.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

	private static final DownloadManager instance = new DownloadManager();

	private final List<Class<? extends DownloadItem>> classes = new ArrayList<Class<? extends DownloadItem>>();
	private final List<DownloadItem> items = new ArrayList<DownloadItem>();
	private PathCreator pathCreator;
	private String databasePath;
	private int limit;

	public static DownloadManager getInstance() {
		return instance;
	}

	public void addClass(Class<? extends DownloadItem> itemClass) {
		if (!classes.contains(itemClass)) {
			classes.add(itemClass);
		}
	}

	public void setPathCreator(PathCreator pathCreator) {
		this.pathCreator = pathCreator;
	}

	// how many items may download at once
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Reads the records of the added classes from the database at path.
	 */
	public synchronized void setDatabasePath(String path) {
		databasePath = path;
		items.clear();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery("SELECT id, class, name, finished FROM download", null);
		while (cursor.moveToNext()) {
			for (Class<? extends DownloadItem> itemClass : classes) {
				if (itemClass.getName().equals(cursor.getString(1))) {
					try {
						DownloadItem item = itemClass.newInstance();
						item.id = cursor.getLong(0);
						item.name = cursor.getString(2);
						item.finished = cursor.getInt(3) == 1;
						items.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		cursor.close();
		db.close();
	}

	/**
	 * The finished items, or the running ones.
	 */
	public synchronized List<DownloadItem> getItems(boolean finished) {
		List<DownloadItem> list = new ArrayList<DownloadItem>();
		for (DownloadItem item : items) {
			if (item.finished == finished) {
				list.add(item);
			}
		}
		return list;
	}

	public synchronized void delete(DownloadItem item) {
		SQLiteDatabase db = open();
		db.delete("download", "id = ?", new String[] { String.valueOf(item.id) });
		db.close();
		new File(pathCreator.createPath(item)).delete();
		items.remove(item);
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS download (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " class TEXT, name TEXT, finished INTEGER)");
		return db;
	}
}
