/*
 * Runs on the handler's thread when WelcomeTask signals. Any message, whatever its code, opens
 * MainActivity and finishes the welcome screen, so the message must be sent only after loading is
 * done.
 */
package com.elvotia.gametools.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * When the welcome work is done, the main screen opens and the welcome screen finishes.
 */
public class WelcomeHandlerCallback implements Handler.Callback {

	private final WelcomeActivity activity;

	public WelcomeHandlerCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
		return true;
	}
}
