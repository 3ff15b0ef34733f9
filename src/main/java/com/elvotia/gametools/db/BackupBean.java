/*
 * Holds one backup row as DatabaseManager reads or writes it; the stored fields are
 * package-private, so DatabaseManager fills them directly and other code reads them through
 * getters.
 */
package com.elvotia.gametools.db;

/**
 * A local backup: a row of the backup table and its .gsv file.
 */
public class BackupBean {

	/**
	 * Row id from the AUTOINCREMENT key; deleteBackup matches on it.
	 */
	long id;
	/**
	 * Server id of the downloaded save, which existMzwBackupBean looks up.
	 */
	long mzwId;
	String appName;
	String packageName;
	String versionName;
	long size;
	String description;
	String iconUrl;
	String localPath;
	/**
	 * Selection state for the UI only; it has no column in the table.
	 */
	private boolean checked;

	public long getMzwId() { return mzwId; }
	public String getAppName() { return appName; }
	public String getPackageName() { return packageName; }
	public String getVersionName() { return versionName; }
	public long getSize() { return size; }
	public String getDescription() { return description; }
	public String getIconUrl() { return iconUrl; }
	public String getLocalPath() { return localPath; }
	public boolean isChecked() { return checked; }
	public void setChecked(boolean checked) { this.checked = checked; }
}
