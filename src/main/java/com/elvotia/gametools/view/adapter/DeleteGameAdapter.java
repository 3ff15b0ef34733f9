/*
 * Reads rows live from DownloadModule on every call and keeps no copy, so a notifyDataSetChanged
 * after deletions is enough to refresh. Each row uses the platform's checked-text layout and shows
 * the game's name and its checked flag.
 */
package com.elvotia.gametools.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.mzw.other.GameItem;

/**
 * The games of the delete screen, each row with a check mark.
 */
public class DeleteGameAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public DeleteGameAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return DownloadModule.getInstance().getTotalCount();
	}

	@Override
	public Object getItem(int position) {
		return DownloadModule.getInstance().getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView row = (CheckedTextView) convertView;
		if (row == null) {
			row = (CheckedTextView) inflater.inflate(
					android.R.layout.simple_list_item_checked, parent, false);
		}
		// Every item in the module must be a GameItem, or this cast throws ClassCastException.
		GameItem item = (GameItem) getItem(position);
		row.setText(item.getName());
		row.setChecked(item.isChecked());
		return row;
	}
}
