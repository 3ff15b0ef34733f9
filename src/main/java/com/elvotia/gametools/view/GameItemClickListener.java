/*
 * Toggles the checked flag on the tapped game, read from DownloadModule at the row's position and
 * cast to GameItem. It then asks the delete screen to redraw so the row's check mark matches.
 */
package com.elvotia.gametools.view;

import android.view.View;
import android.widget.AdapterView;

import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.mzw.other.GameItem;

/**
 * A tap checks a game row, or unchecks it.
 */
public class GameItemClickListener implements AdapterView.OnItemClickListener {

	private final DeleteGameActivity activity;

	public GameItemClickListener(DeleteGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GameItem item = (GameItem) DownloadModule.getInstance().getItem(position);
		item.setChecked(!item.isChecked());
		activity.onViewChangeListener();
	}
}
