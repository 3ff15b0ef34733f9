/*
 * Keeps the path from init and writes Gson's JSON of the whole Configuration there as UTF-8,
 * replacing any existing file.
 */
package com.elvotia.gametools.mzw;

import com.google.gson.Gson;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Writes the configuration as the JSON of config.json. Loaded by name in ZipSaveFileEncoder.
 */
public class OrmLiteDatableFactory implements DatableFactory {

	private String path;

	@Override
	public void init(String path) {
		this.path = path;
	}

	@Override
	public void save(Configuration config) throws IOException {
		FileUtils.writeStringToFile(new File(path), new Gson().toJson(config),
				"UTF-8");
	}

	@Override
	public void release() {
		// A save after release, without a new init, has no path to write to.
		path = null;
	}
}
