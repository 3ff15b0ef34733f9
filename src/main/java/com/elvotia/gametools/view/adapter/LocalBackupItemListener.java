/*
 * Shows a short toast for a restore result, then refreshes the adapter's rows. Code 0 shows the
 * success text; code 5 would show "恢复失败：5".
 */
package com.elvotia.gametools.view.adapter;

import android.widget.Toast;

import com.elvotia.gametools.view.ItemListener;

public class LocalBackupItemListener implements ItemListener {

	private final LocalBackupAdapter adapter;

	public LocalBackupItemListener(LocalBackupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemResult(int code) {
		Toast.makeText(adapter.context, code == 0 ? "恢复成功" : "恢复失败：" + code,
				Toast.LENGTH_SHORT).show();
		adapter.notifyDataSetChanged();
	}
}
