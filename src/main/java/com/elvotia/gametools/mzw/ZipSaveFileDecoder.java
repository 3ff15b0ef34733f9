/*
 * Restores a .gsv into place. It decrypts and parses config.json, gets write access through
 * RootUtils when the target belongs to another app, then copies every zip entry that sits in a
 * folder to its real path. The finally block sets the copy path to mode 751 whenever this call
 * opened it, and closes the zip, on success or on any error.
 */
package com.elvotia.gametools.mzw;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.utils.RootUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Restores a .gsv of ZipSaveFileEncoder: the data entries into the copy path, the ex entries
 * into the external data, each under the real names that config.json maps its random names to.
 */
public class ZipSaveFileDecoder {

	private Context context;

	public ZipSaveFileDecoder() {
		// Uses the static application context, so GlobalApplication.onCreate must have run first.
		this.context = GlobalApplication.appContext;
	}

	/**
	 * Returns 0 when restored, else the encoder's codes: 601/602/603 access steps, 605 any other
	 * failure.
	 */
	public int decode(String gsvPath) {
		ZipFile zip = null;
		String grantedDir = null;
		try {
			zip = new ZipFile(gsvPath);
			byte[] json = SaveFileUtils.decrypt(IOUtils.toByteArray(zip
					.getInputStream(zip.getEntry("config.json"))));
			Configuration config = new Gson().fromJson(new String(json, "UTF-8"),
					Configuration.class);
			String packageName = config.getGameAttribute().getPackageName();
			String copyPath = config.getFileAttribute().getCopyPath();
			// Another app's data directory needs access and a mode change before it can be
			// written, as in the encoder.
			if (!context.getPackageName().equals(packageName)) {
				if (!RootUtils.isAvailable()) {
					return 601;
				}
				if (!(RootUtils.hasAccess(context) || RootUtils.requestAccess(context))) {
					return 602;
				}
				if (!RootUtils.chmod(copyPath, "777", context)) {
					return 603;
				}
				// Set only after chmod succeeded, so the finally block resets the mode only for a
				// path this call opened.
				grantedDir = copyPath;
			}
			Map<String, String> names = config.getProguardAttribute().getProguardEntries();
			File externalDataDir = new File(Environment.getExternalStorageDirectory(),
					"/android/data/" + packageName + "/");
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// For example "data/<uuid>/<uuid>"; config.json has no folder.
				String[] parts = entry.getName().split("/");
				if (parts.length < 2) {
					continue;
				}
				// The first part chooses the base: ex goes to the external data folder, and any
				// other name goes to the copy path.
				File file = parts[0].equals("ex") ? externalDataDir : new File(copyPath);
				for (int i = 1; i < parts.length; i++) {
					// Each later part is looked up in the name map, so data/a/b becomes
					// copyPath/name(a)/name(b).
					file = new File(file, names.get(parts[i]));
				}
				// Creates missing parent folders and overwrites an existing file.
				FileUtils.copyInputStreamToFile(zip.getInputStream(entry), file);
			}
			return 0;
		} catch (Throwable e) {
			e.printStackTrace();
			return 605;
		} finally {
			if (grantedDir != null) {
				RootUtils.chmod(grantedDir, "751", context);
			}
			IOUtils.closeQuietly(zip);
		}
	}
}
