/*
 * Supplies list-row layout parameters with full list width and a height that wraps the row's
 * content, so long text grows the row instead of being cut.
 */
package com.elvotia.gametools.utils;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.TextView;

public class LayoutUtils {

	/**
	 * A list row as wide as the list and as high as its content, so the whole description shows.
	 */
	public static AbsListView.LayoutParams getLayoutParams(Activity activity,
			TextView textView, String text) {
		return new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
	}
}
