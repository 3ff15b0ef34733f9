/*
 * Records who made a backup in config.json, by name, uid and mail.
 */
package com.elvotia.gametools.mzw.attrs;

public class Author {

	private String name;
	private String uid;
	private String mail;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getMail() { return mail; }
	public void setMail(String mail) { this.mail = mail; }
}
