/*
 * Lists entries from the SaveFileStore singleton with download or recovery buttons and live
 * download progress. The constructor adds a DownloadListener to the DownloadTaskManager, and
 * release removes it again. Each getView first picks between the download and recovery buttons
 * from a database check. The row's DownloadTask status can then override that choice and show a
 * progress bar. One MzwHotClickListener serves both buttons, which carry the SaveFile as a tag.
 * The Handler, built on MzwHotHandlerCallback, and the listeners all receive this adapter.
 */
package com.elvotia.gametools.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.gametools.R;
import com.elvotia.gametools.db.DatabaseManager;
import com.elvotia.gametools.download.DownloadListener;
import com.elvotia.gametools.download.DownloadTask;
import com.elvotia.gametools.download.DownloadTaskManager;
import com.elvotia.gametools.http.mzw.SaveFile;
import com.elvotia.gametools.store.SaveFileStore;
import com.elvotia.gametools.utils.ImageOptions;
import com.elvotia.gametools.utils.LayoutUtils;
import com.elvotia.gametools.utils.LogUtil;
import com.elvotia.gametools.view.ItemListener;

public class MzwHotBackupAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	DownloadTaskManager downloadTaskManager;

	private SaveFileStore hotStore;

	private DownloadListener downloadListener = new MzwHotDownloadListener(
			this);

	/**
	 * context must be an Activity, since getView casts it for LayoutUtils.
	 */
	public MzwHotBackupAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		hotStore = SaveFileStore.getInstance();
		imageLoader = ImageLoader.getInstance();
		downloadTaskManager = DownloadTaskManager.getInstance();
		// Registered once per adapter instance, until release. The listener receives this adapter.
		downloadTaskManager.addListener(downloadListener);
	}

	/**
	 * Stops this adapter hearing of downloads; its screen calls it when its view is destroyed.
	 */
	public void release() {
		downloadTaskManager.removeListener(downloadListener);
	}

	@Override
	public int getCount() {
		// The same 10 goes to getSaveFile; changing one without the other lets positions and count
		// disagree.
		return hotStore.getCount(10);
	}

	@Override
	public Object getItem(int position) {
		return getSaveFile(position);
	}

	public SaveFile getSaveFile(int position) {
		return hotStore.getSaveFile(position, 10);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A Handler built from a Callback binds to the constructing thread's Looper, so this adapter
	 * must be created on a thread that has one, such as the main thread.
	 */
	Handler handler = new Handler(new MzwHotHandlerCallback(this));

	private View.OnClickListener clickListener = new MzwHotClickListener(this);

	ItemListener itemListener = new MzwHotItemListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MzwHotBackupViewHolder viewHolder = null;
		if (convertView == null) { // 如果convertView未加载布局则加载
			viewHolder = new MzwHotBackupViewHolder(this);
			// Inflated with no parent; the row's layout params are set explicitly at the end of
			// getView.
			convertView = inflater.inflate(R.layout.item_backup_hot, null);
			viewHolder.iconImg = (ImageView) convertView
					.findViewById(R.id.game_icon);
			viewHolder.appnameText = (TextView) convertView
					.findViewById(R.id.game_appname_text);
			viewHolder.versionNameText = (TextView) convertView
					.findViewById(R.id.game_version_text);
			viewHolder.fileSizeText = (TextView) convertView
					.findViewById(R.id.game_filesize_text);
			viewHolder.descriptionText = (TextView) convertView
					.findViewById(R.id.game_description_text);
			viewHolder.downloadBtn = (Button) convertView
					.findViewById(R.id.backup_hot_download);
			viewHolder.recoveryBtn = (Button) convertView
					.findViewById(R.id.backup_hot_recovery);
			viewHolder.downloadBar = (ProgressBar) convertView
					.findViewById(R.id.backup_hot_progress);
			viewHolder.progressText = (TextView) convertView
					.findViewById(R.id.progress_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MzwHotBackupViewHolder) convertView.getTag();
		}
		SaveFile bean = getSaveFile(position);

		// Listeners and tags are set on every bind because recycled rows still hold the previous
		// SaveFile.
		viewHolder.downloadBtn.setOnClickListener(clickListener);
		viewHolder.downloadBtn.setTag(bean);

		String description = bean.getDescription();
		viewHolder.descriptionText.setText(description);

		viewHolder.appnameText.setText(bean.getAppName());
		viewHolder.versionNameText.setText("v" + bean.getVersionName());
		String size = Formatter.formatFileSize(context, bean.getSize());
		viewHolder.fileSizeText.setText(size);
		String icon = bean.getIcon();

		imageLoader.displayImage(icon, viewHolder.iconImg,
				ImageOptions.displayOptions, ImageOptions.fallbackListener);
		viewHolder.recoveryBtn.setOnClickListener(clickListener);
		viewHolder.recoveryBtn.setTag(bean);

		// Chooses the default buttons: recovery if the id is already in the database, download
		// otherwise. The status branches below may change this.
		if (DatabaseManager.existMzwBackupBean(bean.getId())) {
			viewHolder.downloadBtn.setVisibility(View.GONE);
			viewHolder.recoveryBtn.setVisibility(View.VISIBLE);
		} else {
			viewHolder.downloadBtn.setVisibility(View.VISIBLE);
			viewHolder.recoveryBtn.setVisibility(View.GONE);
		}

		// Every branch below sets the bar and text visibility, which recycled rows need so they
		// don't show another entry's progress.
		DownloadTask task = downloadTaskManager.getTask(bean);

		if (task != null && task.getStatus() == 11) {
			viewHolder.downloadBtn.setVisibility(View.GONE);
			viewHolder.downloadBar.setVisibility(View.VISIBLE);
			viewHolder.progressText.setVisibility(View.VISIBLE);
			viewHolder.downloadBar.setMax(100);
			viewHolder.downloadBar.setProgress(task.getProgress());
			viewHolder.progressText.setText(task.getProgress() + "%");
			LogUtil.log("下载进度：" + task.getName() + " >> " + task.getProgress());
		} else if (task != null && task.getStatus() == 10) {
			viewHolder.downloadBtn.setVisibility(View.GONE);
			viewHolder.downloadBar.setVisibility(View.VISIBLE);
			viewHolder.progressText.setVisibility(View.VISIBLE);
			viewHolder.progressText.setText("连接中");
		} else if (task != null && task.getStatus() == 13) {
			viewHolder.downloadBtn.setVisibility(View.VISIBLE);
			viewHolder.recoveryBtn.setVisibility(View.GONE);
			viewHolder.progressText.setVisibility(View.GONE);
			viewHolder.downloadBar.setVisibility(View.GONE);
		} else {
			viewHolder.progressText.setVisibility(View.GONE);
			viewHolder.downloadBar.setVisibility(View.GONE);
		}

		// Sizes the row from its description, as LocalBackupAdapter does.
		convertView.setLayoutParams(LayoutUtils.getLayoutParams(
				(Activity) context, viewHolder.descriptionText, description));
		return convertView;
	}

}
