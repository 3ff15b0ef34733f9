/*
 * Shows a two-page content manager: a ViewPager holds a local-backup list as page 0 and a
 * finished-download list as page 1, with two tab layouts above and an animated cursor image under
 * them. onCreateView sets up the cursor geometry, the tabs and the pager, and then attaches the
 * list adapters. onResume refreshes both adapters and swaps each list for its empty-state image
 * when its count is zero. It also jumps to the download page while downloads are active. The tab
 * and page listeners receive this fragment, and the cursor slides through move.
 */
package com.elvotia.gametools.fragment;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.elvotia.gametools.R;
import com.elvotia.gametools.mzw.download.DownloadModule;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.view.adapter.DownloadListAdapter;
import com.elvotia.gametools.view.adapter.LocalBackupAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageView extends GeneralFragment {

	private static final long serialVersionUID = 1L;

	private LocalBackupAdapter localBackupAdapter;
	private DownloadListAdapter downloadListAdapter;
	private ListView backupList;
	private ListView downloadFinishList;
	private ImageView nullImg;
	private ImageView null2Img;
	private DownloadModule downloadModule;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	public ViewPager mPager;
	private List<View> listViews;
	private ImageView cursor;// 动画图片
	/**
	 * Left inset that centres the cursor image within one half of the screen; it is computed in
	 * initViews.
	 */
	int offset = 0;// 动画图片偏移量
	int bmpW;// 动画图片宽度
	int currIndex = 0;// 当前页卡编号

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(container);
		super.setTitle("内容管理");
		super.setRightBtnVisibility(View.VISIBLE);
		super.setRightBtnBackground(R.drawable.xbsdk_topbar_more_selector);
		super.setTitleBtnRight(clickListener);
		View view = inflater.inflate(R.layout.manage, container, false);
		// The shared download module; onResume reads its total and active download counts from
		// here.
		downloadModule = DownloadModule.getInstance();
		initViews(view);
		initTabs(view);
		// initViewPager creates both list adapters, so the setAdapter calls below must come after
		// it.
		initViewPager(view, inflater);

		backupList.setAdapter(localBackupAdapter);
		downloadFinishList.setAdapter(downloadListAdapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ManageView");
		// Refreshed on every resume, not just at creation, so the lists redraw from current data
		// each time the screen returns.
		localBackupAdapter.notifyDataSetChanged();
		downloadListAdapter.notifyDataSetChanged();
		// 本地备份
		if (BackupStore.getInstance().getBackupCount() == 0) {
			backupList.setVisibility(View.GONE);
			nullImg.setVisibility(View.VISIBLE);
		} else {
			backupList.setVisibility(View.VISIBLE);
			nullImg.setVisibility(View.GONE);
		}
		// 下载完成
		if (downloadModule.getTotalCount() == 0) {
			downloadFinishList.setVisibility(View.GONE);
			null2Img.setVisibility(View.VISIBLE);
		} else {
			downloadFinishList.setVisibility(View.VISIBLE);
			null2Img.setVisibility(View.GONE);
		}
		// 正在下载
		if (downloadModule.getDownloadCount() > 0) {
			mPager.setCurrentItem(1);
			move(1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ManageView");
	}

	/**
	 * 绑定对象
	 * 
	 * @param view
	 */
	private void initTabs(View view) {
		leftLayout = (LinearLayout) view.findViewById(R.id.left_view);
		rightLayout = (LinearLayout) view.findViewById(R.id.right_view);
		// Tab index 0 is the backup page and 1 is the download page. This matches the order pages
		// are added in initViewPager and the positions move accepts.
		leftLayout.setOnClickListener(new ManageTabClickListener(this, 0));
		rightLayout.setOnClickListener(new ManageTabClickListener(this, 1));
	}

	/**
	 * 初始化ViewPager滑动控件
	 * 
	 * @param view
	 * @param inflater
	 */
	private void initViewPager(View view, LayoutInflater inflater) {
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		// Page views are inflated without a parent; ManagePagerAdapter receives them through
		// listViews in the order backup, download.
		View backupview = inflater.inflate(R.layout.local_profile, null);
		View downloadview = inflater.inflate(R.layout.download_complete, null);
		listViews.add(backupview);
		listViews.add(downloadview);
		mPager.setAdapter(new ManagePagerAdapter(this, listViews));
		mPager.setOnPageChangeListener(new ManagePageChangeListener(this));
		// 下载完成
		downloadFinishList = (ListView) downloadview
				.findViewById(R.id.complete_list);
		null2Img = (ImageView) downloadview.findViewById(R.id.null_list);
		downloadListAdapter = new DownloadListAdapter(this.getActivity());
		// 本地备份
		backupList = (ListView) backupview.findViewById(R.id.profile_list);
		nullImg = (ImageView) backupview.findViewById(R.id.null_profile);
		localBackupAdapter = new LocalBackupAdapter(this.getActivity());
	}

	/**
	 * 初始化动画控件
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		cursor = (ImageView) view.findViewById(R.id.cursor);
		// The drawable's own width is the width that the offset calculation centres.
		bmpW = cursor.getDrawable().getIntrinsicWidth();
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080 px wide screen with a 200 px cursor gives offset (540 - 200) / 2 = 170,
		// so the image sits centred in the left half.
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
		// The ImageView spans half the screen, while the image matrix shifts the drawable right by
		// offset inside it.
		layoutParams.width = screenW / 2;
		cursor.setLayoutParams(layoutParams);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 头部按钮点击监听
	 */
	private View.OnClickListener clickListener = new ManageClickListener(this);

	/**
	 * 动画效果
	 * 
	 * @param position
	 */
	final void move(int position) {
		Animation animation = null;
		switch (position) {
		case 0:
			animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
			break;
		case 1:
			animation = new TranslateAnimation(0, offset * 2 + bmpW, 0, 0);
			break;
		}
		// setFillAfter keeps the cursor at the animation's end position; without it the image
		// would snap back to its laid-out place on the left.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
	}
}
