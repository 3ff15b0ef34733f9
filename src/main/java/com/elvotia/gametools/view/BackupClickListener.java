/*
 * Handles the delete screen's buttons. Every branch except the cancel branch ends by asking the
 * activity to redraw its list.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.store.BackupStore;

/**
 * Select all, delete the checked backups, or cancel (the hint text) and leave the screen.
 */
public class BackupClickListener implements View.OnClickListener {

	private final DeleteBackupActivity activity;

	public BackupClickListener(DeleteBackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_select_all:
			activity.setAllChecked(true);
			break;
		case R.id.del_button:
			BackupStore store = BackupStore.getInstance();
			// Walking from the end keeps unvisited positions valid while rows are removed. With
			// three checked rows, removing index 2, then 1, then 0 never shifts an index still to
			// be visited.
			for (int i = store.getCount() - 1; i >= 0; i--) {
				if (store.getBackup(i).isChecked()) {
					store.remove(store.getBackup(i));
				}
			}
			break;
		default:
			activity.finish();
			// Returning here skips the redraw, because the screen is finishing.
			return;
		}
		activity.onViewChangeListener();
	}
}
