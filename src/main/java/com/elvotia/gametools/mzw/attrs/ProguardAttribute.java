/*
 * Holds the name map of config.json; ZipSaveFileDecoder resolves every path part after the first
 * through it.
 */
package com.elvotia.gametools.mzw.attrs;

import java.util.HashMap;

/**
 * Maps the random entry names of a .gsv to the real file names.
 */
public class ProguardAttribute {

	private HashMap<String, String> proguardEntries;

	public HashMap<String, String> getProguardEntries() { return proguardEntries; }
	public void setProguardEntries(HashMap<String, String> proguardEntries) { this.proguardEntries = proguardEntries; }
}
