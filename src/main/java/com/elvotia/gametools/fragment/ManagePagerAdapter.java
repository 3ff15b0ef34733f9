/*
 * Pager adapter over a fixed list of ready-made views. Each view is its own page key, so
 * instantiateItem adds the view to the container and returns it, and destroyItem only detaches it,
 * so the same views are reused.
 */
package com.elvotia.gametools.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of ManageView: backups 0, games 1.
 */
public class ManagePagerAdapter extends PagerAdapter {

	final ManageView manageView;
	private final List<View> views;

	public ManagePagerAdapter(ManageView manageView, List<View> views) {
		this.manageView = manageView;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
