/*
 * Holds a package name and the rootWay flag; the class offers getters only.
 */
package com.elvotia.gametools.db;

/**
 * A game that the server supports; rootWay is true when its saves need root.
 */
public class SultGame {

	private String packageName;
	private boolean rootWay;

	public String getPackageName() { return packageName; }
	public boolean isRootWay() { return rootWay; }
}
