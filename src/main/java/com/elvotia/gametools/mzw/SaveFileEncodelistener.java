/*
 * Callbacks for the steps of packing a .gsv: prepare, packing progress as current of count, config
 * creation, then completion or an error code.
 */
package com.elvotia.gametools.mzw;

import com.elvotia.gametools.http.mzw.SaveFile;

public interface SaveFileEncodelistener {

	void onPrepare();

	void onPacking(long current, long count);

	void onInitConfig();

	void onComplete(SaveFile saveFile);

	void onError(SaveFile saveFile, int code);
}
