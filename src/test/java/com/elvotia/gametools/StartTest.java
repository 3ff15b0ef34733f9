/*
 * Checks the start sequence and the bottom bar. The first start writes a marker file in the cache
 * dir, named after the version plus ".first", and logs once. Each tab puts its fragment into
 * main_content and sets the title bar's text and right button.
 */
package com.elvotia.gametools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.elvotia.gametools.fragment.HotView;
import com.elvotia.gametools.fragment.ManageView;
import com.elvotia.gametools.fragment.MoreView;
import com.elvotia.gametools.view.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

public class StartTest extends AppTestBase {

	@Test
	public void startOpensManageViewAndRecordsFirstRunOncePerVersion() throws Exception {
		MainActivity main = start();
		assertTrue(new File(main.getCacheDir(), "1.0.first").exists());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.main_content) instanceof ManageView);
		start();
		// Two starts give exactly one first-run log line, so the second start must find the marker
		// and not log again.
		assertEquals(1, ShadowLog.getLogsForTag("gametools").stream()
				.filter(log -> log.msg.equals("first run 1.0")).count());
	}

	@Test
	public void bottomBarSwitchesPagesThatDriveTheTitleBar() throws Exception {
		MainActivity main = start();
		View bar = main.getWindow().getDecorView();
		assertEquals(View.VISIBLE, bar.findViewById(R.id.title_right_btn).getVisibility());
		click(bar, R.id.tab_hot);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.main_content) instanceof HotView);
		assertEquals("热门存档", ((TextView) bar.findViewById(R.id.title_text)).getText());
		// The right button is shown on the manage page but hidden on the hot page.
		assertEquals(View.GONE, bar.findViewById(R.id.title_right_btn).getVisibility());
		click(bar, R.id.tab_more);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.main_content) instanceof MoreView);
		assertEquals("更多", ((TextView) bar.findViewById(R.id.title_text)).getText());
	}
}
