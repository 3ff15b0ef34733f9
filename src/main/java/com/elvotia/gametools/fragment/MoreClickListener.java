/*
 * Handles the rows of the more page. About replaces the main content with AboutView and adds it to
 * the back stack, feedback opens a mail app with the mailto address from resources, and update
 * checks the server's version. The check fetches version.json on a new thread, because network
 * calls can't run on the UI thread. It then posts the result back with runOnUiThread to show a
 * toast and, when the server's version is newer, the update badge.
 */
package com.elvotia.gametools.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.elvotia.gametools.R;
import com.elvotia.gametools.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * The rows of MoreView: about, update and feedback.
 */
public class MoreClickListener implements View.OnClickListener {

	private final MoreView moreView;

	public MoreClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public void onClick(View v) {
		final Activity activity = moreView.getActivity();
		switch (v.getId()) {
		case R.id.about_group:
			moreView.getFragmentManager().beginTransaction()
					.replace(R.id.main_content, new AboutView())
					.addToBackStack(null).commit();
			break;
		case R.id.feedback_group:
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
					+ activity.getString(R.string.feedback_mail))));
			break;
		case R.id.update_group:
			new Thread() {
				@Override
				public void run() {
					final int latest = getLatestVersionCode();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showUpdate(activity, latest);
						}
					});
				}
			}.start();
			break;
		}
	}

	/**
	 * The server's latest version code, or -1 when the server does not answer.
	 */
	private int getLatestVersionCode() {
		try {
			return new JSONObject(NetworkUtils.fetch("version.json")).getInt("versionCode");
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private void showUpdate(Activity activity, int latest) {
		String msg = "检查更新失败";
		try {
			// With latest -1 from a failed fetch and an installed code of 5, neither branch holds
			// and the failure message stays; with latest 5 the up-to-date message shows, and with
			// 6 the badge appears.
			if (latest > activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode) {
				moreView.updateImg.setVisibility(View.VISIBLE);
				msg = "发现新版本";
			} else if (latest >= 0) {
				msg = "已是最新版本";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
