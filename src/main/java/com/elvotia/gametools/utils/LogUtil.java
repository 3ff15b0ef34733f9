/*
 * Writes debug messages to the Android log under the "gametools" tag.
 */
package com.elvotia.gametools.utils;

import android.util.Log;

public class LogUtil {

	public static void log(String msg) {
		Log.d("gametools", msg);
	}
}
