/*
 * Shared image-loader settings. Rows with an empty URI show the launcher icon, loaded images are
 * kept in memory, and the listener replaces a failed image with the same launcher icon, so a row
 * never stays blank after an error.
 */
package com.elvotia.gametools.utils;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.elvotia.gametools.R;

public class ImageOptions {

	public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory(true)
			.build();

	/**
	 * An icon that can't be loaded falls back to the app's icon.
	 */
	public static final ImageLoadingListener fallbackListener = new SimpleImageLoadingListener() {
		// The view must be an ImageView, or the cast throws ClassCastException.
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			((ImageView) view).setImageResource(R.drawable.ic_launcher);
		}
	};
}
