/*
 * Converts icon bytes to one line of Base64 text and back. NO_WRAP keeps line breaks out of the
 * JSON value.
 */
package com.elvotia.gametools.utils;

import android.util.Base64;

/**
 * Icon bytes as text for config.json, and back. Null stays null.
 */
public class IconCodec {

	public static String encode(byte[] icon) {
		return icon == null ? null : Base64.encodeToString(icon, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
	}
}
