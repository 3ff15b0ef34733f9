/*
 * Shows the server's hot save files in a plain ListView backed by MzwHotBackupAdapter, after
 * resetting the shared title bar and setting its title.
 */
package com.elvotia.gametools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvotia.gametools.view.adapter.MzwHotBackupAdapter;

/**
 * The hot list of the server's save files.
 */
public class HotView extends GeneralFragment {

	private static final long serialVersionUID = 1L;

	private MzwHotBackupAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(container);
		super.setTitle("热门存档");
		ListView list = new ListView(getActivity());
		adapter = new MzwHotBackupAdapter(getActivity());
		list.setAdapter(adapter);
		return list;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each onCreateView makes a new adapter, so the old one is released when its view goes.
		adapter.release();
	}
}
