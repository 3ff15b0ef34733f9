/*
 * Builds the about screen: onCreateView sets the inherited title bar's text and a visible
 * back-style left button, then inflates the about layout and wires its declare button. One
 * AboutClickListener handles both the left title button and the declare button, and
 * onResume/onPause open and close the "AboutView" analytics page.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;

public class AboutView extends GeneralFragment {

	private static final long serialVersionUID = 1L;

	private Button declareBtn;

	/**
	 * Created when the fragment is constructed, so it already exists when onCreateView hands it to
	 * the title bar and the button.
	 */
	private View.OnClickListener clickListener = new AboutClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(container);
		super.setTitle(getResources().getString(R.string.menu_about));
		super.setLeftBtnVisibility(View.VISIBLE);
		super.setLeftBtnBackground(R.drawable.xbsdk_topbar_back_selector);
		super.setTitleBtnLeft(clickListener);
		View view = inflater.inflate(R.layout.about, container, false);
		initViews(view);
		initDatas();
		return view;
	}

	private void initDatas() {
	}

	private void initViews(View view) {
		declareBtn = (Button) view.findViewById(R.id.declare_btn);
		declareBtn.setOnClickListener(clickListener);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AboutView");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AboutView");
	}
}
