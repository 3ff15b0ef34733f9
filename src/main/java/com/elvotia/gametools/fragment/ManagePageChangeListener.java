/*
 * Keeps ManageView in step with its ViewPager: each selected page updates currIndex, which
 * ManageClickListener reads, and moves the tab cursor.
 */
package com.elvotia.gametools.fragment;

import android.support.v4.view.ViewPager;

/**
 * A new page becomes the current one and the cursor moves under its tab.
 */
public class ManagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final ManageView manageView;

	public ManagePageChangeListener(ManageView manageView) {
		this.manageView = manageView;
	}

	@Override
	public void onPageSelected(int position) {
		manageView.currIndex = position;
		manageView.move(position);
	}
}
