/*
 * Robolectric tests of the manage tab, whose pager shows local backups on page 0 and
 * download-manager games on page 1, and of the two delete screens opened from its title bar. Each
 * test seeds its state first, through addTwoBackups, addThreeGames or files written to disk, and
 * only then calls start() to get the MainActivity, so the screens built there find that state. The
 * helpers share AppConfig's backup directory and database path, and page() reads one view out of
 * one pager page.
 */
package com.elvotia.gametools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.store.SaveFileStore;
import com.elvotia.gametools.utils.AppConfig;
import com.elvotia.gametools.view.DeleteBackupActivity;
import com.elvotia.gametools.view.DeleteGameActivity;
import com.elvotia.gametools.view.MainActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ManageTest extends AppTestBase {

	/** Two local backups of the server's save file, as a download leaves them. */
	private File[] addTwoBackups() throws Exception {
		// load(10) runs once before the loop, which then registers both copies against the same
		// getSaveFile(0, 10).
		SaveFileStore.getInstance().load(10);
		File[] files = new File[2];
		for (int i = 0; i < 2; i++) {
			files[i] = new File(AppConfig.backupDir, "b" + i + ".gsv");
			// Both backups are copies of the same save file and differ only in name, b0.gsv and
			// b1.gsv, so the delete test tells them apart on disk by name alone.
			FileUtils.copyFile(new File("stubs/server/save1.gsv"), files[i]);
			BackupStore.getInstance().add(SaveFileStore.getInstance().getSaveFile(0, 10), files[i].getPath());
		}
		return files;
	}

	/** One running and two finished games in the download manager's records. */
	private void addThreeGames() {
		// The table gets the same schema that the download manager stub's open() creates, and IF
		// NOT EXISTS lets either side create it first without an error.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AppConfig.databasePath, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS download (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " class TEXT, name TEXT, finished INTEGER)");
		// Rows get ids 1, 2 and 3 in this order: "running" (finished 0) has id 1, and the finished
		// "done1" and "done2" have ids 2 and 3. The class column holds GameItem's name because
		// setDatabasePath loads only rows whose class equals the name of an added class.
		for (String row : new String[] { "'running', 0", "'done1', 1", "'done2', 1" }) {
			db.execSQL("INSERT INTO download (class, name, finished) VALUES ('"
					+ GameItem.class.getName() + "', " + row + ")");
		}
		db.close();
	}

	/**
	 * Assumes that the pager's child at index is that page. When there is no such child,
	 * getChildAt returns null and the findViewById call throws a NullPointerException.
	 */
	private static View page(MainActivity main, int index, int id) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		return pager.getChildAt(index).findViewById(id);
	}

	/**
	 * With nothing seeded, both pages show their empty placeholder and the pager stays on page 0.
	 * In the next test, a running download moves it to page 1 instead.
	 */
	@Test
	public void emptyImagesShowWithoutBackupsOrGames() throws Exception {
		MainActivity main = start();
		assertEquals(View.VISIBLE, page(main, 0, R.id.null_profile).getVisibility());
		assertEquals(View.VISIBLE, page(main, 1, R.id.null_list).getVisibility());
		assertEquals(0, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
	}

	@Test
	public void backupsAndGamesAreListedAndARunningDownloadOpensTheGamesTab() throws Exception {
		addTwoBackups();
		addThreeGames();
		MainActivity main = start();
		ListView backups = (ListView) page(main, 0, R.id.profile_list);
		// The two backups from addTwoBackups give two rows. getView with a null convertView builds
		// row 1 fresh, so its texts can be checked whether or not the list has drawn it.
		assertEquals(2, backups.getAdapter().getCount());
		View row = backups.getAdapter().getView(1, null, backups);
		assertEquals("游戏存档工具", ((TextView) row.findViewById(R.id.game_appname_text)).getText());
		assertEquals("v1.0", ((TextView) row.findViewById(R.id.game_version_text)).getText().toString());
		assertEquals("1.64 kB", ((TextView) row.findViewById(R.id.game_filesize_text)).getText().toString());
		assertEquals("通关到第9关，金币12000", ((TextView) row.findViewById(R.id.game_description_text)).getText());
		assertEquals(View.VISIBLE, row.findViewById(R.id.game_tag).getVisibility());
		// Once backups exist, the placeholder is GONE, the opposite of the empty test.
		assertEquals(View.GONE, page(main, 0, R.id.null_profile).getVisibility());

		ListView games = (ListView) page(main, 1, R.id.complete_list);
		// The pager is on page 1 without any swipe, because one of the three rows is still
		// running.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.vPager)).getCurrentItem());
		// The three rows are the one running record and the two finished ones. The running row
		// comes first, at index 0, and a finished one is last, at index 2.
		assertEquals(3, games.getAdapter().getCount());
		View first = games.getAdapter().getView(0, null, games);
		assertEquals("running", ((TextView) first.findViewById(android.R.id.text1)).getText());
		assertEquals("下载中", ((TextView) first.findViewById(android.R.id.text2)).getText());
		View last = games.getAdapter().getView(2, null, games);
		assertEquals("已完成", ((TextView) last.findViewById(android.R.id.text2)).getText());
	}

	@Test
	public void tabsSwitchPagesAndMoreOpensTheDeleteScreenOfThePage() throws Exception {
		MainActivity main = start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		// getNextStartedActivity takes the intent off Robolectric's queue, so each check below
		// sees only the activity started by the click just before it.
		click(main.getWindow().getDecorView(), R.id.title_right_btn);
		assertEquals(DeleteBackupActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Clicking right_view switches to page 1, and that switch also starts the cursor's
		// animation.
		click(pager.getRootView(), R.id.right_view);
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(main.findViewById(R.id.cursor).getAnimation());
		click(main.getWindow().getDecorView(), R.id.title_right_btn);
		assertEquals(DeleteGameActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Moving the pager in code, rather than by tab, still turns the right button back to the
		// backup delete screen.
		pager.setCurrentItem(0);
		click(main.getWindow().getDecorView(), R.id.title_right_btn);
		assertEquals(DeleteBackupActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deleteBackupsRemovesTheCheckedFromStoreDatabaseAndDisk() throws Exception {
		File[] files = addTwoBackups();
		start();
		// start() runs first even though this screen is built on its own; its list then holds the
		// two backups.
		DeleteBackupActivity activity = Robolectric.buildActivity(DeleteBackupActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.del_app_listview);
		click(list.getRootView(), R.id.del_select_all);
		assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
		assertTrue(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());
		// Clicking position 1 toggles its check off, which leaves only row 0 to be deleted.
		list.performItemClick(null, 1, 1);
		assertFalse(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());
		// Deleting row 0 must reach three places: the adapter drops to one row, DatabaseManager
		// keeps one backup, and b0.gsv is gone from disk while b1.gsv stays.
		click(list.getRootView(), R.id.del_button);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, DatabaseManager.getBackups().size());
		assertFalse(files[0].exists());
		assertTrue(files[1].exists());
		click(list.getRootView(), R.id.activity_delete_text);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteGamesRemovesTheCheckedFromRecordsAndDisk() throws Exception {
		addThreeGames();
		start();
		// The apk is named after id 1, the running row's id, and it is written after start(). The
		// check after deletion relies on the app's path creator giving this path for that item.
		File apk = new File(AppConfig.backupDir, "download/1.apk");
		FileUtils.writeStringToFile(apk, "apk", "UTF-8");
		Activity activity = Robolectric.buildActivity(DeleteGameActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.del_app_listview);
		// This checks row 0, the running item, so the first delete removes it and its apk and
		// leaves done1 and done2.
		list.performItemClick(null, 0, 0);
		click(list.getRootView(), R.id.del_button);
		assertFalse(apk.exists());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("done1", ((CheckedTextView) list.getAdapter().getView(0, null, list)).getText());
		click(list.getRootView(), R.id.del_select_all);
		click(list.getRootView(), R.id.del_button);
		assertEquals(0, list.getAdapter().getCount());
		// start() runs again before the last count. The rows are already gone from the table, so
		// the restart must not bring them back into this list.
		start();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void useRestoresTheBackupIntoItsGame() throws Exception {
		addTwoBackups();
		// save.dat starts as level=1, so the check below can only pass if using backup 0 overwrote
		// it with the backup's content.
		File save = new File(DATA, "files/save.dat");
		FileUtils.writeStringToFile(save, "level=1", "UTF-8");
		MainActivity main = start();
		ListView backups = (ListView) page(main, 0, R.id.profile_list);
		backups.getAdapter().getView(0, null, backups).findViewById(R.id.backup_local_use).performClick();
		assertEquals("level=9\ngold=12000\n", FileUtils.readFileToString(save, "UTF-8"));
		assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
	}
}
