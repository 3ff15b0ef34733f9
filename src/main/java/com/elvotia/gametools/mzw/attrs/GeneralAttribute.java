/*
 * Holds the .gsv format version, which this class can set but not read.
 */
package com.elvotia.gametools.mzw.attrs;

public class GeneralAttribute {

	// version of the .gsv format
	private int gsvVersion;

	public void setGsvVersion(int gsvVersion) { this.gsvVersion = gsvVersion; }
}
