/*
 * Builds the Configuration for a save file from a context and the map of random entry names to
 * real names.
 */
package com.elvotia.gametools.mzw;

import android.content.Context;

import com.elvotia.gametools.http.mzw.SaveFile;

import java.util.HashMap;

public interface ConfigurationCreator {

	Configuration createConfig(SaveFile saveFile, Context context,
			HashMap<String, String> proguardEntries);
}
