/*
 * Tests ZipSaveFileEncoder and ZipSaveFileDecoder against the app's own data folder. Before each
 * test the folder is seeded with two data files and one cache file. The encode helper records each
 * progress, completion and error callback as text in events, so a test can assert the exact order
 * of the calls.
 */
package com.elvotia.gametools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.google.gson.Gson;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.mzw.Configuration;
import com.elvotia.gametools.mzw.SaveFileEncodelistener;
import com.elvotia.gametools.mzw.SaveFileUtils;
import com.elvotia.gametools.mzw.ZipSaveFileDecoder;
import com.elvotia.gametools.mzw.ZipSaveFileEncoder;
import com.elvotia.gametools.utils.AppConfig;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EncoderTest extends AppTestBase {

	/** What the encoder reported, in order. */
	private final List<String> events = new ArrayList<String>();

	private SaveFile encode(String packageName) {
		SaveFile saveFile = new SaveFile();
		saveFile.setPackageName(packageName);
		saveFile.setDescription("存档");
		// Only packing progress, completion and errors are recorded; the prepare and config steps
		// leave no trace in events.
		new ZipSaveFileEncoder().encode(saveFile, new SaveFileEncodelistener() {
			public void onPrepare() {
			}

			public void onPacking(long current, long count) {
				events.add(current + "/" + count);
			}

			public void onInitConfig() {
			}

			public void onComplete(SaveFile saveFile) {
				events.add("complete");
			}

			public void onError(SaveFile saveFile, int code) {
				events.add("error " + code);
			}
		});
		return saveFile;
	}

	@Before
	public void ownDataWithCache() throws Exception {
		// Marks external storage as mounted so the encoder can write under the backup folder; the
		// last test switches it to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FileUtils.writeStringToFile(new File(DATA, "a.dat"), "a1", "UTF-8");
		FileUtils.writeStringToFile(new File(DATA, "files/b.dat"), "b1", "UTF-8");
		// The cache file is left out of the backup. Three files are seeded but only two are
		// packed, and the restore test recovers a.dat and b.dat.
		FileUtils.writeStringToFile(new File(DATA, "cache/c.tmp"), "c1", "UTF-8");
	}

	@Test
	public void backupOfOwnDataEndsWithEncryptedConfigAndFillsTheSaveFile() throws Exception {
		SaveFile saveFile = encode("com.elvotia.gametools");
		// Progress reports current/count for each file, so two packed files give "1/2" and then
		// "2/2" before "complete".
		assertEquals("[1/2, 2/2, complete]", events.toString());
		File gsv = new File(saveFile.getLocalPath());
		// Pins the output location under backupDir/local and the file name pattern, which has a
		// run of 14 digits.
		assertEquals(new File(AppConfig.backupDir, "local/com.elvotia.gametools$1"), gsv.getParentFile());
		assertTrue(gsv.getName().matches("gametools_\\d{14}_1\\.gsv"));
		assertEquals("游戏存档工具", saveFile.getAppName());
		assertEquals("1.0", saveFile.getVersionName());
		assertTrue(saveFile.getMd5().matches("[0-9a-f]{32}"));
		ZipFile zip = new ZipFile(gsv);
		List<? extends ZipEntry> entries = Collections.list(zip.entries());
		assertEquals(3, entries.size());
		// config.json must be the last entry, after the packed files.
		assertEquals("config.json", entries.get(2).getName());
		// The entry is encrypted, so it goes through SaveFileUtils.decrypt before Gson parses it
		// as UTF-8 JSON.
		Configuration config = new Gson().fromJson(new String(SaveFileUtils.decrypt(
				IOUtils.toByteArray(zip.getInputStream(entries.get(2)))), "UTF-8"), Configuration.class);
		assertEquals("/data/data/com.elvotia.gametools/", config.getFileAttribute().getCopyPath());
		// The map holds the plain file name "b.dat" among its values.
		assertTrue(config.getProguardAttribute().getProguardEntries().containsValue("b.dat"));
		zip.close();
	}

	@Test
	public void restoreBringsTheChangedFilesBack() throws Exception {
		SaveFile saveFile = encode("com.elvotia.gametools");
		// After the backup, one file is changed and another deleted, so the restore must both
		// overwrite a file and recreate one.
		FileUtils.writeStringToFile(new File(DATA, "files/b.dat"), "b2", "UTF-8");
		new File(DATA, "a.dat").delete();
		// decode returns 0 on success; the file contents are then checked against the seeded
		// values.
		assertEquals(0, new ZipSaveFileDecoder().decode(saveFile.getLocalPath()));
		assertEquals("a1", FileUtils.readFileToString(new File(DATA, "a.dat"), "UTF-8"));
		assertEquals("b1", FileUtils.readFileToString(new File(DATA, "files/b.dat"), "UTF-8"));
	}

	@Test
	public void anotherPackageWithoutRootOrNoSdCardIsAnError() {
		// The first call targets a package other than the app's own. Storage is then removed
		// before a second call for the app's own package. The results arrive as error 601 and then
		// error 700, and no progress or completion is recorded.
		encode("com.example.game");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		encode("com.elvotia.gametools");
		assertEquals("[error 601, error 700]", events.toString());
	}
}
