/*
 * Lists games from the DownloadModule singleton so the user can select and delete them. Its
 * checked flags cover two lists, the items still downloading and the finished ones. onCreate first
 * fetches the module and clears every flag, then finds the views and wires the click listeners.
 * Only then does it attach DeleteGameAdapter. GameClickListener and GameItemClickListener receive
 * this activity. They can use the package-visible setAllChecked and onViewChangeListener to change
 * the selection and redraw the list.
 */
package com.elvotia.gametools.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.mzw.other.GameItem;
import com.elvotia.gametools.view.adapter.DeleteGameAdapter;

public class DeleteGameActivity extends Activity implements ViewChangeListener {
	private ListView listView;
	DeleteGameAdapter adapter;

	private Button selectAllButton;
	private TextView hintText;
	private Button deleteButton;
	private DownloadModule downloadModule;

	private AdapterView.OnItemClickListener itemClickListener = new GameItemClickListener(
			this);
	private View.OnClickListener clickListener = new GameClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_game);
		// Must run before the adapter is created, so the list never shows selections left from an
		// earlier visit.
		initDownloadModule();
		listView = (ListView) findViewById(R.id.del_app_listview);
		deleteButton = (Button) findViewById(R.id.del_button);
		selectAllButton = (Button) findViewById(R.id.del_select_all);
		hintText = (TextView) findViewById(R.id.activity_delete_text);
		selectAllButton.setOnClickListener(clickListener);
		hintText.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		adapter = new DeleteGameAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void initDownloadModule() {
		downloadModule = DownloadModule.getInstance();
		// Must follow the assignment above, since setAllChecked reads downloadModule and would
		// throw a NullPointerException if it ran first.
		setAllChecked(false);
	}

	/**
	 * Makes two passes, over the downloading list and then the finished list, and skips null
	 * entries. The cast assumes each entry is a GameItem; any other type throws a
	 * ClassCastException.
	 */
	final void setAllChecked(boolean isChecked) {
		int size = downloadModule.getDownloadCount();
		for (int i = 0; i < size; i++) {
			GameItem item = (GameItem) downloadModule.getDownloadItem(i);
			if (item != null) {
				item.setChecked(isChecked);
			}
		}

		// The finished list has its own count; size is read again for it, so the second loop
		// doesn't reuse the first count.
		size = downloadModule.getFinishCount();
		for (int i = 0; i < size; i++) {
			GameItem item = (GameItem) downloadModule.getFinishItem(i);
			if (item != null) {
				item.setChecked(isChecked);
			}
		}
	}

	@Override
	public void onViewChangeListener() {
		// The flags live on the module's items, so redrawing the list is enough to show a change.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
