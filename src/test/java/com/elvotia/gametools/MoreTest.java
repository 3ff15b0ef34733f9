/*
 * Robolectric tests of the More tab: its about screen and declaration dialog, the update check
 * against the local HTTP server held in server, and the feedback mail. more() starts the app,
 * opens the tab and keeps the activity in main, so a test can read the intents it started.
 * checkUpdate clears the toasts, clicks the update row and waits for a given message.
 */
package com.elvotia.gametools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvotia.gametools.view.MainActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MoreTest extends AppTestBase {

	/**
	 * The folder is deleted after each test; it holds the version.json served in the update test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity main;

	private View more() throws Exception {
		main = start();
		View screen = main.getWindow().getDecorView();
		click(screen, R.id.tab_more);
		return screen;
	}

	private static String title(View screen) {
		return ((TextView) screen.findViewById(R.id.title_text)).getText().toString();
	}

	private void checkUpdate(View screen, String told) throws Exception {
		// Clearing the toasts first means the wait ends only on a toast raised by this click, not
		// by an earlier one.
		ShadowToast.reset();
		click(screen, R.id.update_group);
		idleUntil(() -> told.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aboutOpensWithTheDeclarationAndItsLeftButtonGoesBack() throws Exception {
		View screen = more();
		click(screen, R.id.about_group);
		assertEquals("关于", title(screen));
		click(screen, R.id.declare_btn);
		assertEquals(screen.getContext().getString(R.string.declare),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(screen, R.id.title_left_btn);
		assertEquals("更多", title(screen));
		assertEquals(View.GONE, screen.findViewById(R.id.title_left_btn).getVisibility());
	}

	@Test
	public void updateTellsOfANewerVersionTheLatestOrAServerThatDoesNotAnswer() throws Exception {
		View screen = more();
		checkUpdate(screen, "发现新版本");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.update_img).getVisibility());
		FileUtils.writeStringToFile(new File(folder.getRoot(), "version.json"),
				"{\"versionCode\": 1}", "UTF-8");
		// The server is replaced by one that serves the folder, whose versionCode of 1 gives the
		// latest-version message. Stopping that server last leaves nothing to answer, so the third
		// check reports a failure.
		server.stop(0);
		server = serve(folder.getRoot());
		checkUpdate(screen, "已是最新版本");
		server.stop(0);
		checkUpdate(screen, "检查更新失败");
	}

	@Test
	public void feedbackSendsAMailToTheAddressOfTheStrings() throws Exception {
		View screen = more();
		click(screen, R.id.feedback_group);
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@elvotia.com", mail.getDataString());
	}
}
