/*
 * Handles clicks on the about page: the declare button opens a dialog with the declaration text
 * and an OK button that only dismisses it, and any other view pops the fragment back stack.
 */
package com.elvotia.gametools.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.elvotia.gametools.R;

/**
 * The declare button shows the declaration; the title bar's left button goes back.
 */
public class AboutClickListener implements View.OnClickListener {

	private final AboutView aboutView;

	public AboutClickListener(AboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.declare_btn) {
			new AlertDialog.Builder(aboutView.getActivity())
					.setMessage(R.string.declare)
					.setPositiveButton(android.R.string.ok, null).show();
		} else {
			aboutView.getFragmentManager().popBackStack();
		}
	}
}
