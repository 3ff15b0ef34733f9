package com.elvotia.gametools.mzw;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.mzw.attrs.Author;
import com.elvotia.gametools.mzw.attrs.EnvAttribute;
import com.elvotia.gametools.mzw.attrs.FileAttribute;
import com.elvotia.gametools.mzw.attrs.GameAttribute;
import com.elvotia.gametools.mzw.attrs.GeneralAttribute;
import com.elvotia.gametools.mzw.attrs.ProguardAttribute;
import com.elvotia.gametools.utils.IconCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;

public class ConfigurationCreatorImpl implements ConfigurationCreator {
	// 版本号
	private static final int CONSTANTS_VERSION_GSV = 1;

	// 内部类名称
	private static final String PATH_PackageParser = "android.content.pm.PackageParser";
	/**
	 * PackageParser and AssetManager are reached by class name through reflection in getAPKIcon.
	 */
	private static final String PATH_AssetManager = "android.content.res.AssetManager";

	private static final GeneralAttribute ATTR_GENERAL = new GeneralAttribute();
	/**
	 * Device fields are filled once at class load; only density needs a Context and is set later
	 * in createEnvAttribute.
	 */
	private static final EnvAttribute ATTR_ENV;

	static {
		// 通用属性
		ATTR_GENERAL.setGsvVersion(CONSTANTS_VERSION_GSV);

		// Build相关属性
		ATTR_ENV = new EnvAttribute();
		ATTR_ENV.setBrand(Build.MANUFACTURER);
		ATTR_ENV.setModel(Build.MODEL);
		ATTR_ENV.setSdk(Build.VERSION.SDK_INT);

		ATTR_ENV.setCpu(SaveFileUtils.getCpuType());
		ATTR_ENV.setSystemCore(Build.FINGERPRINT);
	}

	@Override
	public Configuration createConfig(SaveFile saveFile, Context context,
			HashMap<String, String> proguardEntries) {
		// Any exception from a builder, for example a null saveFile, discards the partial result,
		// and the method returns null, so callers must handle null.
		Configuration config = null;
		try {
			// createGameAttribute catches its own failures, so an uninstalled package yields a
			// config whose game attribute is null rather than a null config.
			GameAttribute gameAttribute = createGameAttribute(
					saveFile.getPackageName(), context);
			FileAttribute fileAttribute = createFileAttribute(saveFile, context);
			GeneralAttribute generalAttribute = createGeneralAttribute();
			EnvAttribute envAttribute = createEnvAttribute(context);
			Author author = createAuthor(saveFile);
			ProguardAttribute proguardAttribute = createProguardAttribute(proguardEntries);

			config = new Configuration();
			config.setAuthor(author);
			config.setEnvAttribute(envAttribute);
			config.setFileAttribute(fileAttribute);
			config.setGameAttribute(gameAttribute);
			config.setGeneralAttribute(generalAttribute);
			config.setProguardAttribute(proguardAttribute);
		} catch (Exception e) {
			e.printStackTrace();
			config = null;
		}
		return config;
	}

	/**
	 * 创建游戏属性
	 * 
	 * @param context
	 * @return
	 */
	private GameAttribute createGameAttribute(String packageName, Context context) {
		GameAttribute gameAttribute = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			gameAttribute = new GameAttribute();
			gameAttribute.setName(packageInfo.applicationInfo.loadLabel(pm)
					.toString());
			gameAttribute.setPackageName(packageName);
			gameAttribute.setVersionCode(packageInfo.versionCode);
			gameAttribute.setVersionName(packageInfo.versionName);
		} catch (Throwable e) {
			e.printStackTrace();
			gameAttribute = null;
		}
		return gameAttribute;
	}

	/**
	 * 封装Author信息
	 * 
	 * @param saveFile
	 * @return
	 */
	private Author createAuthor(SaveFile saveFile) {
		Author author = new Author();
		author.setName(saveFile.getAuthor());
		author.setUid(saveFile.getUid());
		author.setMail(saveFile.getMail());
		return author;
	}

	/**
	 * 封装文件信息
	 * 
	 * @param saveFile
	 * @return
	 */
	private FileAttribute createFileAttribute(SaveFile saveFile, Context context) {
		// One timestamp feeds both the numeric create time and the formatted date, so the two
		// always agree.
		long timeCreate = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeCreate);
		// 格式化时间
		String createDate = SaveFileUtils.formatDate(calendar.getTime());

		FileAttribute fileAttribute = new FileAttribute();
		fileAttribute.setName(saveFile.getTitle());
		fileAttribute.setDescription(saveFile.getDescription());
		fileAttribute.setShortDesc(saveFile.getShortDesc());
		fileAttribute.setCreateTime(timeCreate);
		fileAttribute.setCreateDate(createDate);
		// Points at the package's private data directory, built from the package name.
		fileAttribute.setCopyPath("/data/data/" + saveFile.getPackageName()
				+ "/");
		// loadGSVIcon returns null when loading fails, and that value is passed to
		// IconCodec.encode unchanged.
		fileAttribute.setIcon(IconCodec.encode(loadGSVIcon(saveFile.getPackageName(),
				context)));
		return fileAttribute;
	}

	/**
	 * 创建通用属性
	 * 
	 * @return
	 */
	private GeneralAttribute createGeneralAttribute() {
		// Returns the shared static instance, so every Configuration refers to the same
		// GeneralAttribute object.
		return ATTR_GENERAL;
	}

	/**
	 * 创建混淆属性对象
	 * 
	 * @param proguardEntries
	 * @return
	 */
	private ProguardAttribute createProguardAttribute(
			HashMap<String, String> proguardEntries) {
		ProguardAttribute pa = new ProguardAttribute();
		pa.setProguardEntries(proguardEntries);
		return pa;
	}

	/**
	 * 创建Build属性对象
	 * 
	 * @return
	 */
	private EnvAttribute createEnvAttribute(Context context) {
		// Writes density into the shared static object; configurations created earlier see the
		// latest value because they hold the same instance.
		ATTR_ENV.setDensity(context.getResources().getDisplayMetrics().densityDpi);
		return ATTR_ENV;
	}

	/**
	 * 加载游戏图标
	 * 
	 * @param context
	 * @return
	 */
	private byte[] loadGSVIcon(String packageName, Context context) {
		byte[] data = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

			// Tries the APK's own resources first, using the package's install path.
			Drawable drawable = getAPKIcon(context,
					packageInfo.applicationInfo.sourceDir);
			// 反射失败，直接读取图标
			if (drawable == null) {
				drawable = packageInfo.applicationInfo.loadIcon(pm);
			}

			Bitmap bitmap = null;
			// 非不透明的图片用ARGB_8888，不透明的用RGB_565
			if (drawable.getOpacity() != PixelFormat.OPAQUE)
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), Config.ARGB_8888);
			else
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), Config.RGB_565);

			// The drawable is drawn at its intrinsic size onto the bitmap; setBounds must come
			// before draw, otherwise it renders into empty bounds.
			Canvas canvas = new Canvas(bitmap);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bitmap.compress(CompressFormat.PNG, 100, bos);
			data = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 加载apk的icon图标
	 * 
	 * @param context
	 * @param sourcePath
	 *            apk路径
	 * @return
	 */
	private Drawable getAPKIcon(Context context, String sourcePath) {
		// Reflective path: construct PackageParser with the APK path, parse the package to get its
		// ApplicationInfo, then build an AssetManager on the APK and a Resources over it to
		// resolve the icon id. PackageParser, the AssetManager constructor and addAssetPath are
		// not public SDK API. Any failure lands in the catch and yields null, so loadGSVIcon falls
		// back to the PackageManager icon.
		try {
			Class<?> packageParserCls = Class.forName(PATH_PackageParser);
			Class<?>[] p1 = new Class[] { String.class };
			Constructor<?> pkgParser_Construct = packageParserCls.getConstructor(p1);
			Object[] v1 = new Object[] { sourcePath };
			Object pkgParser = pkgParser_Construct.newInstance(v1);
			Log.d("ANDROID_LAB", "pkgParser:" + pkgParser.toString());

			// 创建PackageParser.Package 对象
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			mDisplayMetrics.setToDefaults();
			Class<?>[] p2 = new Class[] { File.class, String.class,
					DisplayMetrics.class, int.class };
			Method pkgParser_parsePackageMtd = packageParserCls.getDeclaredMethod(
					"parsePackage", p2);
			Object[] v2 = new Object[] { new File(sourcePath), sourcePath,
					mDisplayMetrics, 0 };
			// Flags 0 request a plain parse; the returned package object carries the
			// applicationInfo field read next.
			Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, v2);

			// 应用程序信息包 这个公开的 对应该于一个 Androidmanfiest.xml 文件
			Field appInfoFld = pkgParserPkg.getClass()
					.getDeclaredField("applicationInfo");

			ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
			Class<?> assetMagCls = Class.forName(PATH_AssetManager);
			// Adding the APK path to this new AssetManager lets it resolve that APK's resources
			// rather than this app's.
			Constructor<?> assetMag_Construct = assetMagCls.getConstructor((Class[]) null);
			Object assetManager = assetMag_Construct.newInstance((Object[]) null);
			Class<?>[] typeArgs = new Class[1];
			typeArgs[0] = String.class;

			Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs);
			Object[] valueArgs = new Object[1];
			valueArgs[0] = sourcePath;
			assetMag_addAssetPathMtd.invoke(assetManager, valueArgs);
			Resources res = context.getResources();
			typeArgs = new Class[3];
			// Parameter types come from the runtime classes of the live objects, matching the
			// public Resources(AssetManager, DisplayMetrics, Configuration) constructor.
			typeArgs[0] = assetManager.getClass();
			typeArgs[1] = res.getDisplayMetrics().getClass();
			typeArgs[2] = res.getConfiguration().getClass();

			Constructor<Resources> resCtor = Resources.class.getConstructor(typeArgs);

			valueArgs = new Object[3];
			valueArgs[0] = assetManager;
			valueArgs[1] = res.getDisplayMetrics();
			valueArgs[2] = res.getConfiguration();
			// The new Resources uses the current display metrics and configuration, so the icon
			// resolves for this device's density.
			res = resCtor.newInstance(valueArgs);
			// An icon id of 0 means the manifest declares no icon; the method then returns null,
			// and the PackageManager icon is used instead.
			if (info.icon != 0) {
				return res.getDrawable(info.icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
}
