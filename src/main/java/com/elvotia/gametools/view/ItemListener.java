/*
 * A single callback that receives a restore result code; each list's item listener implements it.
 */
package com.elvotia.gametools.view;

/**
 * How the restore of a row's backup ended: 0 done, else an error code of ZipSaveFileDecoder.
 */
public interface ItemListener {

	void onItemResult(int code);
}
