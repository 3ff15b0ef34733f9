/*
 * Holds the array of games parsed from the server's games.json and finds one by package name with
 * a linear scan. The array starts empty, so lookups before a successful load return null.
 */
package com.elvotia.gametools.store;

import com.google.gson.Gson;
import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.utils.NetworkUtils;

/**
 * The games that the server supports.
 */
public class SultGameStore {

	private static final SultGameStore instance = new SultGameStore();

	private SultGame[] games = new SultGame[0];

	public static SultGameStore getInstance() {
		return instance;
	}

	/**
	 * Reads the list from the server; the last list stays when the server can't be reached.
	 */
	public void load() {
		try {
			games = new Gson().fromJson(NetworkUtils.fetch("games.json"),
					SultGame[].class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first game whose package name equals the argument exactly, or null when none
	 * does.
	 */
	public SultGame getGame(String packageName) {
		for (SultGame game : games) {
			if (game.getPackageName().equals(packageName)) {
				return game;
			}
		}
		return null;
	}
}
