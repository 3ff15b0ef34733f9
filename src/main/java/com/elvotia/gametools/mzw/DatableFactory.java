/*
 * Calls come in the order init, save, release.
 */
package com.elvotia.gametools.mzw;

/**
 * Writes a Configuration to the file at the path given to init.
 */
public interface DatableFactory {

	void init(String path) throws Exception;

	void save(Configuration config) throws Exception;

	void release() throws Exception;
}
