/*
 * Hosts one page at a time in main_content. Each bottom-bar tap builds a new fragment and replaces
 * the current one. Analytics sessions start and stop with the activity's resume and pause.
 */
package com.elvotia.gametools.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.fragment.HotView;
import com.elvotia.gametools.fragment.ManageView;
import com.elvotia.gametools.fragment.MoreView;

/**
 * The main screen: a title bar that the pages drive, the page, and a bottom bar that switches
 * between the hot list, ManageView and MoreView.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.tab_hot).setOnClickListener(this);
		findViewById(R.id.tab_manage).setOnClickListener(this);
		findViewById(R.id.tab_more).setOnClickListener(this);
		// On a fresh start the manage page is shown. After recreation the fragment manager
		// restores the previous page, and this check keeps it from being replaced.
		if (savedInstanceState == null) {
			onClick(findViewById(R.id.tab_manage));
		}
	}

	@Override
	public void onClick(View v) {
		// Any id other than the hot and more tabs opens ManageView, so the manage page is the
		// fallback.
		Fragment page = v.getId() == R.id.tab_hot ? new HotView()
				: v.getId() == R.id.tab_more ? new MoreView() : new ManageView();
		// The old page is not added to the back stack, so Back leaves the activity instead of
		// returning to the previous tab.
		getFragmentManager().beginTransaction().replace(R.id.main_content, page)
				.commit();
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
