/*
 * Sends a first_run analytics event through MobclickAgent with the app version and a network flag
 * as strings, then logs it; GlobalApplication.appContext must already be set.
 */
package com.elvotia.gametools.statistics;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.utils.LogUtil;

import java.util.HashMap;

public class UmengStatistics {

	public static void recordFirstRun(String versionName, boolean network) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("version", versionName);
		map.put("network", String.valueOf(network));
		MobclickAgent.onEvent(GlobalApplication.appContext, "first_run", map);
		LogUtil.log("first run " + versionName);
	}
}
