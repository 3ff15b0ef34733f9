/*
 * Reports whether a network is connected, using the application context. Reads a server file as
 * one UTF-8 string from AppConfig.serverUrl joined with the file's name.
 */
package com.elvotia.gametools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvotia.gametools.GlobalApplication;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.net.URL;

/**
 * The network and the app's server.
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) GlobalApplication.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * Reads a file of the app's server, for example "games.json".
	 */
	public static String fetch(String name) throws IOException {
		// Blocks until the whole body is read. A connection failure or an HTTP error status
		// reaches the caller as an IOException.
		return IOUtils.toString(new URL(AppConfig.serverUrl + name), "UTF-8");
	}
}
