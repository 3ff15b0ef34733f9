/*
 * Restores the backup attached to the button as its tag. The zip file is decoded synchronously on
 * the click's thread, and the decoder's result code goes to the adapter's item listener.
 */
package com.elvotia.gametools.view.adapter;

import android.view.View;

import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.mzw.ZipSaveFileDecoder;

/**
 * The use button restores the row's backup into its game.
 */
public class LocalBackupClickListener implements View.OnClickListener {

	private final LocalBackupAdapter adapter;

	public LocalBackupClickListener(LocalBackupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		BackupBean bean = (BackupBean) v.getTag();
		adapter.itemListener.onItemResult(new ZipSaveFileDecoder().decode(bean
				.getLocalPath()));
	}
}
