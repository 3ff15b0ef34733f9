/*
 * Reads the SaveFile from the clicked button's tag. The download button hands it to the adapter's
 * download manager; any other button restores the matching local backup and reports the decoder's
 * code.
 */
package com.elvotia.gametools.view.adapter;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.mzw.ZipSaveFileDecoder;
import com.elvotia.gametools.store.BackupStore;

/**
 * Download starts the save file's download; recovery restores its downloaded backup.
 */
public class MzwHotClickListener implements View.OnClickListener {

	private final MzwHotBackupAdapter adapter;

	public MzwHotClickListener(MzwHotBackupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		SaveFile bean = (SaveFile) v.getTag();
		if (v.getId() == R.id.backup_hot_download) {
			adapter.downloadTaskManager.start(bean);
		} else {
			// A backup with this save file's id must already be in BackupStore; getMzwBackup
			// returns null otherwise.
			String path = BackupStore.getInstance().getMzwBackup(bean.getId()).getLocalPath();
			adapter.itemListener.onItemResult(new ZipSaveFileDecoder().decode(path));
		}
	}
}
