/*
 * Caches the server's save-file lists under their number. load fetches "list<number>.json" through
 * NetworkUtils and parses it with Gson into an array, and the count and item lookups read from the
 * map. Any failure is printed and leaves the earlier array for that number, if any, in place.
 */
package com.elvotia.gametools.store;

import com.google.gson.Gson;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.utils.NetworkUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's lists of save files, by number; list 10 is the hot list.
 */
public class SaveFileStore {

	private static final SaveFileStore instance = new SaveFileStore();

	private final Map<Integer, SaveFile[]> lists = new ConcurrentHashMap<Integer, SaveFile[]>();

	public static SaveFileStore getInstance() {
		return instance;
	}

	/**
	 * Reads list number from the server; the last list stays when the server can't be reached.
	 */
	public void load(int number) {
		try {
			lists.put(number, new Gson().fromJson(
					NetworkUtils.fetch("list" + number + ".json"), SaveFile[].class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCount(int number) {
		SaveFile[] list = lists.get(number);
		// A list that was never loaded counts as zero rows: getCount(10) before load(10) returns
		// 0. getSaveFile expects the list to be loaded.
		return list == null ? 0 : list.length;
	}

	public SaveFile getSaveFile(int position, int number) {
		return lists.get(number)[position];
	}
}
