/*
 * Helpers for .gsv handling: the device's CPU ABI, a compact timestamp format, SD card state, and
 * symmetric encryption of config.json. encrypt and decrypt share crypt and one fixed key, so bytes
 * encrypted here decrypt only with that same key, which ZipSaveFileDecoder relies on.
 */
package com.elvotia.gametools.mzw;

import android.os.Build;
import android.os.Environment;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SaveFileUtils {

	// config.json of a .gsv is AES encrypted with this key
	private static final byte[] KEY = "gsv.config.key.1".getBytes();

	public static String getCpuType() {
		return Build.CPU_ABI;
	}

	public static String formatDate(Date date) {
		// Gives fourteen digits with the year first, so the strings sort in time order.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static byte[] encrypt(byte[] data) throws GeneralSecurityException {
		return crypt(Cipher.ENCRYPT_MODE, data);
	}

	public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
		return crypt(Cipher.DECRYPT_MODE, data);
	}

	private static byte[] crypt(int mode, byte[] data)
			throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		// PKCS5 padding makes the output a multiple of 16 bytes; decryption throws when the input
		// length or padding is wrong.
		return cipher.doFinal(data);
	}
}
