/*
 * Toggles the checked flag on the tapped backup record, read from BackupStore at the row's
 * position. It then asks the delete screen to redraw so the check mark follows the flag.
 */
package com.elvotia.gametools.view;

import android.view.View;
import android.widget.AdapterView;

import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.store.BackupStore;

/**
 * A tap checks a backup row, or unchecks it.
 */
public class BackupItemClickListener implements AdapterView.OnItemClickListener {

	private final DeleteBackupActivity activity;

	public BackupItemClickListener(DeleteBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BackupBean bean = BackupStore.getInstance().getBackup(position);
		bean.setChecked(!bean.isChecked());
		activity.onViewChangeListener();
	}
}
