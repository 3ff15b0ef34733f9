/*
 * Drives the real launch path through AppTestBase.start(). Then, for manage, hot and more in turn,
 * it clicks the tab and walks the content view recursively, printing one line for each visible
 * view with its class, resource entry name and text.
 */
package com.elvotia.gametools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvotia.gametools.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app at its launcher, with the server address of its setting, and prints what the
 * main screen shows on each tab of its bottom bar: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		MainActivity main = AppTestBase.start();
		System.out.println("WelcomeActivity went on to " + main.getClass().getSimpleName());
		for (int tab : new int[] { R.id.tab_manage, R.id.tab_hot, R.id.tab_more }) {
			AppTestBase.click(main.getWindow().getDecorView(), tab);
			print(main.findViewById(android.R.id.content), "");
		}
	}

	private static void print(View view, String indent) {
		// An invisible view is skipped together with its whole subtree. Only positive ids are
		// named, so a view without an id (NO_ID is -1) prints no name.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
