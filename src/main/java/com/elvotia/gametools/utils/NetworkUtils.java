package com.elvotia.gametools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvotia.gametools.GlobalApplication;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * The network, the app's server, and root access through su.
 */
public class NetworkUtils {

	private static boolean access;

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) GlobalApplication.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Reads a file of the app's server, for example "games.json".
	 */
	public static String fetch(String name) throws IOException {
		return IOUtils.toString(new URL(AppConfig.serverUrl + name), "UTF-8");
	}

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
		access = su("id");
		return access;
	}

	public static boolean chmod(String path, String mode, Context context) {
		return su("chmod -R " + mode + " " + path);
	}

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
