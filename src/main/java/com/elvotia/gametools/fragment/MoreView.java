/*
 * Builds the "more" menu screen: onCreateView sets the inherited title, inflates the more layout
 * and attaches one shared MoreClickListener to the update, about and feedback rows. onResume and
 * onPause open and close the "MoreView" analytics page.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;

public class MoreView extends GeneralFragment {

	private static final long serialVersionUID = 1L;

	private RelativeLayout update;
	private RelativeLayout about;
	private RelativeLayout feedback;
	ImageView updateImg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(container);
		super.setTitle(getResources().getString(R.string.menu_more));
		View view = inflater.inflate(R.layout.more, container, false);
		initViews(view);
		initDatas();
		return view;
	}

	private void initViews(View view) {
		update = (RelativeLayout) view.findViewById(R.id.update_group);
		about = (RelativeLayout) view.findViewById(R.id.about_group);
		feedback = (RelativeLayout) view.findViewById(R.id.feedback_group);
		updateImg = (ImageView) view.findViewById(R.id.update_img);

		feedback.setOnClickListener(clickListener);
		about.setOnClickListener(clickListener);
		update.setOnClickListener(clickListener);

	}

	private void initDatas() {
	}

	/**
	 * Field initializers run when the fragment is constructed, so this listener is already set
	 * when initViews attaches it, even though it is declared below that method.
	 */
	private View.OnClickListener clickListener = new MoreClickListener(this);

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreView");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreView");
	}
}
