/*
 * Sets up the whole process once: on creation it keeps the application context in a static field
 * for code that has no context of its own, then initializes AppConfig and the ImageLoader
 * singleton with default settings.
 */
package com.elvotia.gametools;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elvotia.gametools.utils.AppConfig;

public class GlobalApplication extends Application {

	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		AppConfig.init(this);
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
	}
}
