/*
 * Tab click handler that switches the manage pager to its fixed index; when the page changes, the
 * page change listener updates currIndex and the cursor.
 */
package com.elvotia.gametools.fragment;

import android.view.View;

public class ManageTabClickListener implements View.OnClickListener {

	private final ManageView manageView;
	private final int index;

	public ManageTabClickListener(ManageView manageView, int index) {
		this.manageView = manageView;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		manageView.mPager.setCurrentItem(index);
	}
}
