/*
 * Handles the manage page's more button: it opens DeleteBackupActivity when the backups tab (index
 * 0) is current, and DeleteGameActivity for any other index.
 */
package com.elvotia.gametools.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvotia.gametools.view.DeleteBackupActivity;
import com.elvotia.gametools.view.DeleteGameActivity;

/**
 * The title bar's more button opens the delete screen of the current page.
 */
public class ManageClickListener implements View.OnClickListener {

	private final ManageView manageView;

	public ManageClickListener(ManageView manageView) {
		this.manageView = manageView;
	}

	@Override
	public void onClick(View v) {
		Activity activity = manageView.getActivity();
		// ManagePageChangeListener keeps currIndex up to date.
		activity.startActivity(new Intent(activity, manageView.currIndex == 0
				? DeleteBackupActivity.class : DeleteGameActivity.class));
	}
}
