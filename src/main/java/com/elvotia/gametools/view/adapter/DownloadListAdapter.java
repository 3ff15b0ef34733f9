/*
 * Lists DownloadModule's items live, two text lines per row: the item's name, and a status word
 * chosen by isFinished. The count and the items are read from the module on every call, so the
 * module's order decides the row order.
 */
package com.elvotia.gametools.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.muzhiwan.libs.base.download.DownloadItem;
import com.elvotia.gametools.mzw.download.DownloadModule;

/**
 * The games: running downloads, then finished ones, each with its name and state.
 */
public class DownloadListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public DownloadListAdapter(Context context) {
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
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2,
					parent, false);
		}
		// Both text views are set on every call, because a recycled row still holds the previous
		// item's text. Finished items show 已完成 and all others show 下载中.
		DownloadItem item = (DownloadItem) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
		((TextView) convertView.findViewById(android.R.id.text2))
				.setText(item.isFinished() ? "已完成" : "下载中");
		return convertView;
	}
}
