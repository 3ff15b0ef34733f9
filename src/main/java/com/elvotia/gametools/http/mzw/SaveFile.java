/*
 * Carries one save file between the server lists, the local backup table and the .gsv encoder. id,
 * size, icon and url have getters but no setters in this class, while versionCode, model and the
 * date fields have setters but no getters.
 */
package com.elvotia.gametools.http.mzw;

/**
 * A save file: an entry of the server's lists, or what ZipSaveFileEncoder packed.
 */
public class SaveFile {

	/**
	 * Server id of the save; DownloadTaskManager keys its tasks by it and DatabaseManager stores
	 * it as mzwId.
	 */
	private long id;
	private String appName;
	private String packageName;
	private int versionCode;
	private String versionName;
	private long size;
	private String title;
	private String description;
	private String shortDesc;
	/**
	 * Icon URL, which DatabaseManager stores as iconUrl.
	 */
	private String icon;
	private String iconCachePath;
	/**
	 * Path relative to AppConfig.serverUrl; DownloadTask appends it to that URL.
	 */
	private String url;
	private String localPath;
	/**
	 * Starts true; setHaveFile is the only way to change it.
	 */
	private boolean haveFile = true;
	private String author;
	private String uid;
	private String mail;
	private String model;
	private String md5;
	private String date;
	/**
	 * Set separately from date; nothing in the class keeps the two in step.
	 */
	private long dateTimeMillis;

	public long getId() { return id; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
	public String getVersionName() { return versionName; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
	public long getSize() { return size; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getShortDesc() { return shortDesc; }
	public void setShortDesc(String shortDesc) { this.shortDesc = shortDesc; }
	public String getIcon() { return icon; }
	public void setIconCachePath(String iconCachePath) { this.iconCachePath = iconCachePath; }
	public String getUrl() { return url; }
	public String getLocalPath() { return localPath; }
	public void setLocalPath(String localPath) { this.localPath = localPath; }
	public void setHaveFile(boolean haveFile) { this.haveFile = haveFile; }
	public String getAuthor() { return author; }
	public void setAuthor(String author) { this.author = author; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getMail() { return mail; }
	public void setMail(String mail) { this.mail = mail; }
	public void setModel(String model) { this.model = model; }
	public String getMd5() { return md5; }
	public void setMd5(String md5) { this.md5 = md5; }
	public void setDate(String date) { this.date = date; }
	public void setDateTimeMillis(long dateTimeMillis) { this.dateTimeMillis = dateTimeMillis; }
}
