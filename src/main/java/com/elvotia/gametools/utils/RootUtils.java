/*
 * Runs shell commands through "su -c" and treats exit status 0 as success. requestAccess runs "id"
 * and stores the result in a static flag that hasAccess returns.
 */
package com.elvotia.gametools.utils;

import android.content.Context;

import java.io.File;

/**
 * Root access through su, for reading and restoring other apps' data folders.
 */
public class RootUtils {

	private static boolean access;

	/**
	 * Root can be had only where the device has an su binary.
	 */
	public static boolean isAvailable() {
		return new File("/system/bin/su").exists()
				|| new File("/system/xbin/su").exists();
	}

	public static boolean hasAccess(Context context) {
		return access;
	}

	public static boolean requestAccess(Context context) {
		// The flag is set only here, so hasAccess stays false until a request has succeeded.
		access = su("id");
		return access;
	}

	public static boolean chmod(String path, String mode, Context context) {
		return su("chmod -R " + mode + " " + path);
	}

	/**
	 * waitFor blocks until the su process exits. A process that cannot be started gives false.
	 */
	private static boolean su(String command) {
		try {
			return Runtime.getRuntime()
					.exec(new String[] { "su", "-c", command }).waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
