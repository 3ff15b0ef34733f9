/*
 * Handles the same buttons as the backup delete screen, but over DownloadModule's items. Each item
 * is cast to GameItem to read its checked flag and to pass it to delete.
 */
package com.elvotia.gametools.view;

import android.view.View;

import com.elvotia.gametools.R;
import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.mzw.other.GameItem;

/**
 * Select all, delete the checked games, or cancel (the hint text) and leave the screen.
 */
public class GameClickListener implements View.OnClickListener {

	private final DeleteGameActivity activity;

	public GameClickListener(DeleteGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_select_all:
			activity.setAllChecked(true);
			break;
		case R.id.del_button:
			DownloadModule module = DownloadModule.getInstance();
			// Goes from the last index down. If a deletion removes an item from the module's list,
			// the indices not yet visited still point at the same items.
			for (int i = module.getTotalCount() - 1; i >= 0; i--) {
				GameItem item = (GameItem) module.getItem(i);
				if (item.isChecked()) {
					module.delete(item);
				}
			}
			break;
		default:
			activity.finish();
			return;
		}
		activity.onViewChangeListener();
	}
}
