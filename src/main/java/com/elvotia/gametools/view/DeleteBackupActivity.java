/*
 * Lists the stored backups so the user can pick some for deletion. onCreate clears every backup's
 * checked flag in the shared BackupStore, finds the views, then attaches the adapter. Clicks go to
 * BackupClickListener and BackupItemClickListener, which are built with this activity during
 * construction. setAllChecked is package-visible and changes the flags, and onViewChangeListener
 * redraws the list after a flag changes. MobclickAgent is told of each resume and pause.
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
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.view.adapter.DeleteBackupAdapter;

public class DeleteBackupActivity extends Activity implements ViewChangeListener {

	private ListView listView;
	DeleteBackupAdapter adapter;

	private Button selectAllButton;
	private TextView hintText;
	private Button deleteButton;

	/**
	 * Field initializers run before onCreate, so both listeners hold this activity before any view
	 * exists.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new BackupItemClickListener(
			this);
	private View.OnClickListener clickListener = new BackupClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_backup);
		initData();
		initViews();
		// Comes last because listView is only found in initViews and adapter is only built in
		// initData; if either step were missing, this line would throw a NullPointerException.
		listView.setAdapter(adapter);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.del_app_listview);
		deleteButton = (Button) findViewById(R.id.del_button);
		selectAllButton = (Button) findViewById(R.id.del_select_all);

		hintText = (TextView) findViewById(R.id.activity_delete_text);
		selectAllButton.setOnClickListener(clickListener);
		hintText.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void initData() {
		adapter = new DeleteBackupAdapter(getApplicationContext());
		// Clears flags that earlier visits left on the store's beans, so the screen always opens
		// with nothing selected.
		setAllChecked(false);
	}

	/**
	 * Walks indices 0 to count minus one of the BackupStore singleton; an empty store skips the
	 * loop. The flag is set on the shared beans, so it outlasts this activity and shows on screen
	 * only after onViewChangeListener.
	 */
	final void setAllChecked(boolean isChecked) {
		int size = BackupStore.getInstance().getCount();
		for (int i = 0; i < size; i++) {
			BackupBean bean = BackupStore.getInstance().getBackup(i);
			bean.setChecked(isChecked);
		}
	}

	@Override
	public void onViewChangeListener() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MobclickAgent onResume and onPause calls come as a pair, one in each lifecycle
		// method.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
