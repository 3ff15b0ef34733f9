/*
 * Backs up an app's private data directory, and its external data directory when that is small
 * enough, into a zip archive under the backup directory, then adds an encrypted config.json entry
 * and copies the resulting metadata into the SaveFile. encode drives the run: it checks storage,
 * gets root and opens directory permissions for another package, counts files to size the
 * progress, zips entries under random names, builds and saves a Configuration, and fills the
 * SaveFile from it. The caller learns progress and outcome only through SaveFileEncodelistener
 * callbacks. State shared between methods lives in the listener and isError fields, both set by
 * encode, so zip must not run before encode has set the listener.
 */
package com.elvotia.gametools.mzw;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.muzhiwan.libs.core.security.Md5Util;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.mzw.attrs.Author;
import com.elvotia.gametools.mzw.attrs.EnvAttribute;
import com.elvotia.gametools.mzw.attrs.FileAttribute;
import com.elvotia.gametools.mzw.attrs.GameAttribute;
import com.elvotia.gametools.utils.BackupUtil;
import com.elvotia.gametools.utils.IconCodec;
import com.elvotia.gametools.utils.AppConfig;
import com.elvotia.gametools.utils.LogUtil;
import com.elvotia.gametools.utils.RootUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipSaveFileEncoder {
	
	private Context                 context;
	/**
	 * Reset at the start of each encode and set on failure paths once the archive may exist;
	 * encode's finally reads it to delete the partial archive.
	 */
	private boolean                 isError;

	/**
	 * Set by encode and read by zip to report per-file progress.
	 */
	private SaveFileEncodelistener listener;

	public ZipSaveFileEncoder(){
		this.context = GlobalApplication.appContext;
	}

	/**
	 * Calls onPrepare first and ends with either onError carrying a numeric code or onComplete;
	 * the permission restore and archive cleanup in finally run on every path.
	 */
	public void encode(SaveFile appFileData, SaveFileEncodelistener listener){
		this.listener = listener;
		isError = false;
		ZipOutputStream out = null;
		File localFile = null;
		String grantedDir = null;
		try {
			listener.onPrepare();
			if(!SaveFileUtils.isSDCardMounted()){
				listener.onError(appFileData, 700);
				return;
			}
			String packageName = appFileData.getPackageName();
			String appLocalDir = "/data/data/"+packageName+"/";

			// The app can read its own data directory, so only another package needs root and a
			// permission change.
			if(!context.getPackageName().equals(packageName)){
				if (!RootUtils.isAvailable()) {
					listener.onError(appFileData, 601);
					return;
				}

				// Short-circuit: access is only requested when it is not already held.
				if (!(RootUtils.hasAccess(context)||RootUtils.requestAccess(context))) {
					listener.onError(appFileData, 602);
					return;	
				}

				// 755 lets this process list and read the directory; grantedDir is recorded only
				// after success, so finally restores permissions only on a directory it actually
				// changed.
				if (!RootUtils.chmod(appLocalDir,"755",context)) {
					listener.onError(appFileData, 603);
					return;
				}
				grantedDir = appLocalDir;
			}
			// Example: package com.example.game at versionCode 12 gives
			// backupDir/local/com.example.game$12/; an uninstalled package gives $0.
			String savePath = AppConfig.backupDir +"/local/" + packageName+"$"+getAppVersion(context,packageName)+"/";
			File app = new File(appLocalDir);
			File saveFilePath = new File(savePath);
			if (!app.exists()) {
				listener.onError(appFileData, 701);
				return;
			}
			if (!saveFilePath.exists()) {
				saveFilePath.mkdirs();
			}
			String fileName = createName(packageName,context);
			localFile = new File(saveFilePath,fileName);
			LogUtil.log("Backup to : "+localFile);
			appFileData.setLocalPath(localFile.getAbsolutePath());
			// From here out is non-null, so finally closes it and deletes the file when isError is
			// set; the earlier returns leave no archive behind.
			out = new ZipOutputStream(new FileOutputStream(localFile));

			HashMap<String, String> fileNameMap = new HashMap<String, String>();
			AtomicLong fileCounter = new AtomicLong();
			// getFileCount skips the same lib, mzwres and cache directories that zip skips, so the
			// total matches the number of onPacking calls.
			getFileCount(fileCounter, app);
			File externalDataDir = null;
			// External data is included only when its total size is under 32 MiB.
			if(haveExternalData(packageName)){
				try{
					externalDataDir = new File(Environment.getExternalStorageDirectory(),"/android/data/"+packageName+"/");
					getFileCount(fileCounter,externalDataDir);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			long appFileCount= fileCounter.get();
			// Nothing to pack outside lib, mzwres and cache directories, so the result is reported
			// as having no file, and the empty archive is removed in finally as a failed one is.
			if(appFileCount==0){
				//没有数据
				isError = true;
				appFileData.setLocalPath(null);
				appFileData.setHaveFile(false);
				listener.onComplete(appFileData);
				return;
			}
			// One counter spans both zip calls, so progress continues from the data files into the
			// external ones instead of restarting.
			AtomicLong current = new AtomicLong(0);
			// Entries go under the data/ prefix for private data and ex/ for external data.
			zip(appFileCount,current, out, app, "data",fileNameMap);
			if(externalDataDir!=null){
				zip(appFileCount,current, out, externalDataDir, "ex",fileNameMap);
			}
			listener.onInitConfig();
			//初始化Configuration
			Configuration config  = new ConfigurationCreatorImpl().createConfig(appFileData,context,fileNameMap);
			if(config==null){
				isError = true;
				listener.onError(appFileData, 600);
				return;
			}
			if(!saveConfig(fileName,out, config)){
				isError = true;
				listener.onError(appFileData, 600);
			}else{
				// saveConfig has already closed the stream when it returns true, so the MD5 taken
				// here covers the finished archive.
				convertConfiguration(config, localFile.getAbsolutePath(), appFileData);
				listener.onComplete(appFileData);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			isError = true;
			listener.onError(appFileData, 605);
		} finally{
			//修改游戏文件夹权限为原始状态
			if(grantedDir!=null){
				try {
					RootUtils.chmod(grantedDir, "751", context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The version directory is removed only if it is now empty, so earlier backups of
				// the same version survive.
				if(isError){
					try{
						localFile.delete();
						File versionDir = localFile.getParentFile();
						File[] files = versionDir.listFiles();
						if(files==null||files.length==0){
							versionDir.delete();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only when storage is mounted, the directory exists and its files total under 32
	 * MiB; a walk stopped at the limit leaves the total at or above it, giving false.
	 */
	private boolean haveExternalData(String pkg){
		try {
			if(!SaveFileUtils.isSDCardMounted()){
				return false;
			}
			AtomicLong appFileLen = new AtomicLong();
			AtomicBoolean limitReached = new AtomicBoolean();
			File externalDataDir = new File(Environment.getExternalStorageDirectory(),"/android/data/"+pkg+"/");
			if(externalDataDir!=null&&externalDataDir.exists()){
				calculateDataSize(appFileLen, externalDataDir,32*1024*1024,limitReached);
				return appFileLen.get()<32*1024*1024;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * limitReached is shared across the recursion, so once the limit is hit every level returns
	 * without listing further.
	 */
	private void calculateDataSize(AtomicLong appFileLen,File externalDataDir,long size,AtomicBoolean limitReached){
		File[] files = externalDataDir.listFiles();
		if(files!=null&&files.length>0){
			for(File f:files){
				if(limitReached.get()){
					return;
				}
				if(f.isDirectory()){
					calculateDataSize(appFileLen, f,size,limitReached);
				}else{
					// Running total checked after each file: files of 20 MiB and 15 MiB reach 35
					// MiB, which is at least 32 MiB, so the walk stops.
					long ss = f.length()+appFileLen.get();
					appFileLen.set(ss);
					if(ss>=size){
						limitReached.set(true);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * 转换Configuration对象
	 * @param config
	 * @param localPath
	 * @param appFileData
	 */
	private void convertConfiguration(Configuration config,String localPath, SaveFile appFileData){
		if(config==null)
			return;
		try{
			FileAttribute fileAttribute = config.getFileAttribute();
			GameAttribute gameAttribute = config.getGameAttribute();
			Author author = config.getAuthor();
			EnvAttribute env = config.getEnvAttribute();
			
			appFileData.setAppName(gameAttribute.getName());
			appFileData.setDateTimeMillis(fileAttribute.getCreateTime());
			appFileData.setAuthor(author.getName());
			appFileData.setDate(fileAttribute.getCreateDate());
			appFileData.setDescription(fileAttribute.getDescription());
			// The icon is cached once per package; an existing file is reused instead of decoding
			// the configuration's icon again.
			String iconPath = BackupUtil.getIconPath(gameAttribute.getPackageName());
			File file = new File(iconPath);
			if(!file.exists()){
				BackupUtil.saveIcon(IconCodec.decode(fileAttribute.getIcon()),iconPath);
			}
			appFileData.setIconCachePath(iconPath);
			appFileData.setMail(author.getMail());
			appFileData.setPackageName(gameAttribute.getPackageName());
			appFileData.setShortDesc(fileAttribute.getShortDesc());
			appFileData.setTitle(fileAttribute.getName());
			appFileData.setUid(author.getUid());
			appFileData.setVersionCode(gameAttribute.getVersionCode());
			appFileData.setVersionName(gameAttribute.getVersionName());
			appFileData.setModel(env.getModel());
			appFileData.setLocalPath(localPath);
			String md5 = Md5Util.getFileMd5(localPath);
			appFileData.setMd5(md5);
		}catch(Exception e){
			// Reaches encode's catch, which reports 605 instead of success with half the fields.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 获取文件个数
	 * @param localFile
	 */
	private void getFileCount(AtomicLong fileCounter,File localFile) {
		// A null listing, for an unreadable path or a non-directory, adds nothing to the count.
		File[] files = localFile.listFiles();
		if (files != null && files.length > 0) {
			for (File f : files) {
				if (f.isDirectory()) {
					if (f.getName().equals("lib")||f.getName().equals("mzwres")||f.getName().equals("cache")) {
						continue;
					}
					getFileCount(fileCounter, f);
				} else {
					fileCounter.incrementAndGet();
				}
			}
		}
	}

	/**
	 * Entries are stored under random UUID names, with fileNameMap mapping each one back to its
	 * real name, so same-named files in different directories never collide inside the archive.
	 */
	protected void zip(long count,AtomicLong current, ZipOutputStream out, File f,String base,HashMap<String, String> fileNameMap) {
		// A null listing makes the loop run zero times, so an unreadable directory contributes no
		// entries.
		File[] flist = f.listFiles();
		byte b[] = new byte[1024];
		for (int i = 0; flist != null && i < flist.length; i++) {
			File temp = flist[i];
			FileInputStream fis = null;
			boolean putNextEntry = false;
			try {
				String fileName = temp.getName();
				String randomName = UUID.randomUUID().toString();
				fileNameMap.put(randomName,fileName);
				String path =  (base==null?"":base+"/")+randomName;
				if (temp.isFile()) {
					// The counter advances before the readability check, so unreadable files still
					// move progress but produce no entry.
					long cur = current.incrementAndGet();
					listener.onPacking(cur, count);
					if (temp.canRead()) {
						try {
							ZipEntry entry = new ZipEntry(path);
							entry.setTime(temp.lastModified());
							entry.setSize(temp.length());
							out.putNextEntry(entry);
							putNextEntry = true;
							fis = new FileInputStream(temp);
							int len = 0;
							while ((len = fis.read(b)) != -1) {
								out.write(b, 0, len);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						} finally {
							try {
								if (fis != null) {
									fis.close();
								}
								if (putNextEntry) {
									out.closeEntry();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}else{
					// Skipped directories keep their map entry, but nothing under them is packed.
					if(!(fileName.equals("lib")||fileName.equals("mzwres")||temp.getName().equals("cache"))){
						zip(count,current, out, temp, path,fileNameMap);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the configuration through a DatableFactory to a temporary file, reads it back,
	 * encrypts it as one block and stores it as config.json. fileName only names the temporary
	 * file. Any Throwable returns false. Once the entry is started, finally closes the whole zip
	 * stream, so nothing can be added to the archive afterwards.
	 */
	protected boolean saveConfig(String fileName,ZipOutputStream out, Configuration config) {
		FileInputStream  fileReader = null;
		boolean putNextEntry = false;
		File temp = null;

		try {
			// The millisecond-stamped directory keeps this run's temporary file apart from others.
			String configTmpDir = AppConfig.tempDir+"/"+System.currentTimeMillis()+"/";
			temp = new File(configTmpDir);
			if(!temp.exists()){
				temp.mkdirs();
			}
			String configPath = configTmpDir+"/"+fileName+".temp";
			//使用反射获取Datable
			DatableFactory df = (DatableFactory) Class.forName("com.elvotia.gametools.mzw.OrmLiteDatableFactory").newInstance();
			df.init(configPath);
			df.save(config);
			df.release();

			File configFile = new File(configPath);
			ZipEntry entry = new ZipEntry("config.json");
			entry.setSize(configFile.length());
			entry.setTime(System.currentTimeMillis());
			out.putNextEntry(entry);
			putNextEntry = true;
			byte[] b = new byte[1024];
			fileReader = new FileInputStream(configPath);
			int data = 0;
			// The whole file is buffered because encrypt takes a single byte array.
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			while ((data = fileReader.read(b)) != -1) {
				bao.write(b, 0, data);
			}
			out.write(SaveFileUtils.encrypt(bao.toByteArray()));
			out.closeEntry();
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		} finally {
			if(putNextEntry){
				try{
					out.closeEntry();
					out.flush();
					out.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			// Only files directly inside the temporary directory are deleted before the directory
			// itself.
			if(temp!=null&&temp.exists()){
				try{
					File[] files = temp.listFiles();
					for(int ii=0;files!=null&&ii<files.length;ii++){
						files[ii].delete();
					}
					temp.delete();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Example: com.example.game at versionCode 12 gives game_<date>_12.gsv, with the date text
	 * from SaveFileUtils.formatDate.
	 */
	private String createName(String packageName,Context context) {
		long currTime = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(currTime);
		String dateStr = SaveFileUtils.formatDate(cal.getTime());
		return splitPackageName(packageName) + "_" + dateStr + "_"+getAppVersion(context,packageName)+".gsv";
	}

	private String splitPackageName(String packageName) {
		// The dot is escaped because split takes a regular expression; a name without dots is
		// returned whole.
		String[] split = packageName.split("\\.");
		return split[split.length - 1];
	}

	/**
	 * Returns 0 when the package is not installed, which then appears in the directory and file
	 * names.
	 */
	private int getAppVersion(Context context,String packageName){
		int appVersionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
			appVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionCode;
	}
}
