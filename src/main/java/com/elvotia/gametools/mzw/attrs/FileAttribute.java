/*
 * File-level part of config.json: the backup's name and descriptions, its creation time both as a
 * number and as a formatted string, the icon, and copyPath. ZipSaveFileDecoder uses copyPath both
 * as the restore target and as the folder whose mode it changes.
 */
package com.elvotia.gametools.mzw.attrs;

public class FileAttribute {

	private String name;
	private String description;
	private String shortDesc;
	/**
	 * createTime and createDate are set separately; nothing here keeps them in agreement.
	 */
	private long createTime;
	private String createDate;
	// the game's data directory that the backup is restored into
	private String copyPath;
	private String icon;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getShortDesc() { return shortDesc; }
	public void setShortDesc(String shortDesc) { this.shortDesc = shortDesc; }
	public long getCreateTime() { return createTime; }
	public void setCreateTime(long createTime) { this.createTime = createTime; }
	public String getCreateDate() { return createDate; }
	public void setCreateDate(String createDate) { this.createDate = createDate; }
	public String getCopyPath() { return copyPath; }
	public void setCopyPath(String copyPath) { this.copyPath = copyPath; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
}
