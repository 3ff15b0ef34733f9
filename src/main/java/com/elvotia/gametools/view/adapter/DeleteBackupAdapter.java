/*
 * Reads rows straight from BackupStore on every call and keeps no copy, so after a store change a
 * notifyDataSetChanged is all the list needs. Each row uses the platform's checked-text layout and
 * shows the app name and the record's checked flag.
 */
package com.elvotia.gametools.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.store.BackupStore;

/**
 * The backups of the delete screen, each row with a check mark.
 */
public class DeleteBackupAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public DeleteBackupAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return BackupStore.getInstance().getCount();
	}

	@Override
	public Object getItem(int position) {
		return BackupStore.getInstance().getBackup(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change when earlier backups are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text and check state, so both are set on every call, not
		// only when a row is inflated.
		CheckedTextView row = (CheckedTextView) convertView;
		if (row == null) {
			row = (CheckedTextView) inflater.inflate(
					android.R.layout.simple_list_item_checked, parent, false);
		}
		BackupBean item = (BackupBean) getItem(position);
		row.setText(item.getAppName());
		row.setChecked(item.isChecked());
		return row;
	}
}
