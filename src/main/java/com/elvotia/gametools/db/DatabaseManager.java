/*
 * Stores local backups in one SQLite table. Every public method opens the database through open(),
 * which also creates the table when it is missing, runs one query or change, and closes it again.
 * No connection is held between calls, so callers need no setup beyond AppConfig.databasePath
 * being set. getBackups maps rows to BackupBean by column position, addBackup writes a bean built
 * from a SaveFile, and existMzwBackupBean checks whether a server save was already downloaded.
 */
package com.elvotia.gametools.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The backup table in the database at AppConfig.databasePath.
 */
public class DatabaseManager {

	/**
	 * Runs on every call, so the first use of a fresh database path creates the table; IF NOT
	 * EXISTS leaves the table unchanged on later calls.
	 */
	private static SQLiteDatabase open() {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
				AppConfig.databasePath, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS backup (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " mzwId INTEGER, appName TEXT, packageName TEXT, versionName TEXT,"
				+ " size INTEGER, description TEXT, iconUrl TEXT, localPath TEXT)");
		return db;
	}

	public static List<BackupBean> getBackups() {
		List<BackupBean> backups = new ArrayList<BackupBean>();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery("SELECT id, mzwId, appName, packageName, versionName,"
				+ " size, description, iconUrl, localPath FROM backup", null);
		// Indexes 0 to 8 follow the SELECT column order, so the query and these reads must change
		// together. An empty table gives an empty list.
		while (cursor.moveToNext()) {
			BackupBean bean = new BackupBean();
			bean.id = cursor.getLong(0);
			bean.mzwId = cursor.getLong(1);
			bean.appName = cursor.getString(2);
			bean.packageName = cursor.getString(3);
			bean.versionName = cursor.getString(4);
			bean.size = cursor.getLong(5);
			bean.description = cursor.getString(6);
			bean.iconUrl = cursor.getString(7);
			bean.localPath = cursor.getString(8);
			backups.add(bean);
		}
		cursor.close();
		db.close();
		return backups;
	}

	/**
	 * Records the .gsv at localPath as a backup of saveFile.
	 */
	public static BackupBean addBackup(SaveFile saveFile, String localPath) {
		BackupBean bean = new BackupBean();
		bean.mzwId = saveFile.getId();
		bean.appName = saveFile.getAppName();
		bean.packageName = saveFile.getPackageName();
		bean.versionName = saveFile.getVersionName();
		// Size is measured from the file at call time; a missing file gives 0.
		bean.size = new File(localPath).length();
		bean.description = saveFile.getDescription();
		bean.iconUrl = saveFile.getIcon();
		bean.localPath = localPath;
		ContentValues values = new ContentValues();
		values.put("mzwId", bean.mzwId);
		values.put("appName", bean.appName);
		values.put("packageName", bean.packageName);
		values.put("versionName", bean.versionName);
		values.put("size", bean.size);
		values.put("description", bean.description);
		values.put("iconUrl", bean.iconUrl);
		values.put("localPath", bean.localPath);
		SQLiteDatabase db = open();
		// insert returns the new row id, or -1 when the insert fails, and the bean keeps that
		// value.
		bean.id = db.insert("backup", null, values);
		db.close();
		return bean;
	}

	public static void deleteBackup(BackupBean bean) {
		SQLiteDatabase db = open();
		// Removes only the row with this id; the file at localPath stays on disk.
		db.delete("backup", "id = ?", new String[] { String.valueOf(bean.id) });
		db.close();
	}

	/**
	 * True when the server's save file with this id has been downloaded as a backup.
	 */
	public static boolean existMzwBackupBean(long mzwId) {
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery("SELECT id FROM backup WHERE mzwId = ?",
				new String[] { String.valueOf(mzwId) });
		// True when at least one row matched; several rows with the same mzwId count the same as
		// one.
		boolean exist = cursor.moveToFirst();
		cursor.close();
		db.close();
		return exist;
	}
}
