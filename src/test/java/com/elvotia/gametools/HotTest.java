/*
 * End-to-end tests of the hot list. The app is started through the welcome screen against the
 * local server, the hot tab is opened, and rows are rebuilt through the adapter to read their
 * current state. The tests cover a download paused halfway, a download from a stopped server, and
 * removal of the list's download listener when the page is left.
 */
package com.elvotia.gametools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.download.DownloadTaskManager;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.store.SaveFileStore;
import com.elvotia.gametools.view.MainActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HotTest extends AppTestBase {

	private ListView hotList() throws Exception {
		MainActivity main = start();
		click(main.getWindow().getDecorView(), R.id.tab_hot);
		// The hot page's root view is the ListView itself, so the fragment's view is cast
		// directly.
		return (ListView) main.getFragmentManager().findFragmentById(R.id.main_content).getView();
	}

	private static View row(ListView list) {
		// Building a new row with no recycled view gives the state the adapter would bind right
		// now, which is what the assertions poll.
		return list.getAdapter().getView(0, null, list);
	}

	private static int visibility(ListView list, int id) {
		return row(list).findViewById(id).getVisibility();
	}

	@Test
	public void downloadShowsProgressThenBecomesABackupThatRecoveryRestores() throws Exception {
		final byte[] gsv = FileUtils.readFileToByteArray(new File("stubs/server/save1.gsv"));
		final CountDownLatch rest = new CountDownLatch(1);
		// A separate context for this path takes over from the file handler. It announces the full
		// length, sends the first half, then waits on the latch, so the test can see the download
		// midway.
		server.createContext("/save1.gsv", exchange -> {
			exchange.sendResponseHeaders(200, gsv.length);
			OutputStream out = exchange.getResponseBody();
			// Integer halving sends the smaller part first on an odd length: 101 bytes go as 50,
			// then 51.
			out.write(gsv, 0, gsv.length / 2);
			out.flush();
			try {
				rest.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			out.write(gsv, gsv.length / 2, gsv.length - gsv.length / 2);
			exchange.close();
		});
		ListView list = hotList();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("游戏存档工具", ((TextView) row(list).findViewById(R.id.game_appname_text)).getText());
		row(list).findViewById(R.id.backup_hot_download).performClick();
		// Waits until the progress text reads exactly 49%, the value shown while only the first
		// half has arrived.
		idleUntil(() -> ((TextView) row(list).findViewById(R.id.progress_text)).getText().toString().equals("49%"));
		assertEquals(View.GONE, visibility(list, R.id.backup_hot_download));
		assertEquals(View.VISIBLE, visibility(list, R.id.backup_hot_progress));
		// Releasing the latch sends the rest of the body. The row must then switch from the
		// progress bar to the recovery button.
		rest.countDown();
		idleUntil(() -> visibility(list, R.id.backup_hot_recovery) == View.VISIBLE);
		assertEquals(View.GONE, visibility(list, R.id.backup_hot_progress));
		// The finished download is recorded in the database under id 1 and added to BackupStore.
		assertTrue(DatabaseManager.existMzwBackupBean(1));
		assertEquals(1, BackupStore.getInstance().getCount());

		File save = new File(DATA, "files/save.dat");
		// Writes a different value first, so the assertion shows that the restore replaced the
		// file's contents.
		FileUtils.writeStringToFile(save, "level=1", "UTF-8");
		row(list).findViewById(R.id.backup_hot_recovery).performClick();
		// The click runs the restore synchronously, so the file and the toast can be checked at
		// once.
		assertEquals("level=9\ngold=12000\n", FileUtils.readFileToString(save, "UTF-8"));
		assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadFromAStoppedServerFailsWithTheDownloadButtonBack() throws Exception {
		ListView list = hotList();
		// The server stops after the list has loaded, so the row is shown but the download request
		// fails.
		server.stop(0);
		row(list).findViewById(R.id.backup_hot_download).performClick();
		// Waits until the task for the first hot save file reaches status 13, then checks that the
		// row shows its download button again.
		idleUntil(() -> DownloadTaskManager.getInstance()
				.getTask(SaveFileStore.getInstance().getSaveFile(0, 10)).getStatus() == 13);
		assertEquals(View.VISIBLE, visibility(list, R.id.backup_hot_download));
		assertEquals(View.GONE, visibility(list, R.id.backup_hot_recovery));
		assertEquals(0, BackupStore.getInstance().getCount());
	}

	@Test
	public void leavingTheHotListStopsItsListHearingOfDownloads() throws Exception {
		// Reflection reads DownloadTaskManager's private listeners list so the test can count
		// registered listeners.
		Field field = DownloadTaskManager.class.getDeclaredField("listeners");
		field.setAccessible(true);
		List<?> listeners = (List<?>) field.get(DownloadTaskManager.getInstance());
		ListView list = hotList();
		// The size is taken while the hot page is open, so it includes that page's listener.
		int open = listeners.size();
		click(list.getRootView(), R.id.tab_manage);
		// Switching to the manage tab must remove exactly one listener.
		assertEquals(open - 1, listeners.size());
	}
}
