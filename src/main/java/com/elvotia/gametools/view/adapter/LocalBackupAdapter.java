/*
 * Adapts the BackupStore singleton's backups into list rows. Each row shows name, version,
 * formatted size, trimmed description and an icon loaded by ImageLoader. Each row's use button
 * carries its BackupBean as a tag, and one shared LocalBackupClickListener handles every use
 * button. A tag label is shown only when SultGameStore knows the package and marks it as not root
 * way. LayoutUtils sizes each row from its description.
 */
package com.elvotia.gametools.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvotia.gametools.R;
import com.elvotia.gametools.db.BackupBean;
import com.elvotia.gametools.db.SultGame;
import com.elvotia.gametools.store.BackupStore;
import com.elvotia.gametools.store.SultGameStore;
import com.elvotia.gametools.utils.ImageOptions;
import com.elvotia.gametools.utils.LayoutUtils;
import com.elvotia.gametools.view.ItemListener;

public class LocalBackupAdapter extends BaseAdapter {

	Context context;

	private BackupStore backupStore;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * A single listener serves every row; it finds the clicked backup through the button's tag.
	 */
	private View.OnClickListener useClickListener = new LocalBackupClickListener(
			this);
	ItemListener itemListener = new LocalBackupItemListener(this);

	/**
	 * context must be an Activity: getView casts it for LayoutUtils, and an application context
	 * would throw a ClassCastException there.
	 */
	public LocalBackupAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		backupStore = BackupStore.getInstance();
	}

	@Override
	public int getCount() {
		// The count is read live from the store, so changes to it appear after
		// notifyDataSetChanged.
		return backupStore.getCount();
	}

	@Override
	public Object getItem(int position) {
		return getBackup(position);
	}

	public BackupBean getBackup(int position) {
		return backupStore.getBackup(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the store reorders.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocalBackupViewHolder viewHolder = null;
		// Inflates and looks up the views only when no recycled row is given; after that the
		// holder comes back from the row's tag.
		if (convertView == null) {
			viewHolder = new LocalBackupViewHolder(this);
			convertView = inflater.inflate(R.layout.item_backup_local, null);
			viewHolder.iconImg = (ImageView) convertView
					.findViewById(R.id.game_icon);
			viewHolder.appnameText = (TextView) convertView
					.findViewById(R.id.game_appname_text);
			viewHolder.tagText = (TextView) convertView
					.findViewById(R.id.game_tag);
			viewHolder.versionNameText = (TextView) convertView
					.findViewById(R.id.game_version_text);
			viewHolder.fileSizeText = (TextView) convertView
					.findViewById(R.id.game_filesize_text);
			viewHolder.descriptionText = (TextView) convertView
					.findViewById(R.id.game_description_text);
			viewHolder.useBtn = (Button) convertView
					.findViewById(R.id.backup_local_use);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LocalBackupViewHolder) convertView.getTag();
		}

		BackupBean bean = getBackup(position);

		viewHolder.appnameText.setText(bean.getAppName());

		// The listener and tag are set on every bind, because a recycled row still carries the
		// previous backup's bean.
		viewHolder.useBtn.setOnClickListener(useClickListener);
		viewHolder.useBtn.setTag(bean);

		String description = bean.getDescription().trim();
		boolean rootWay = needsRoot(bean.getPackageName());
		// Example: a package missing from SultGameStore makes needsRoot true, so the tag is GONE.
		viewHolder.tagText.setVisibility(rootWay ? View.GONE : View.VISIBLE);
		viewHolder.versionNameText.setText("v" + bean.getVersionName());
		String size = Formatter.formatFileSize(context, bean.getSize());
		viewHolder.fileSizeText.setText(size);

		viewHolder.descriptionText.setText(description);

		String icon = bean.getIconUrl();

		imageLoader.displayImage(icon, viewHolder.iconImg,
				ImageOptions.displayOptions, ImageOptions.fallbackListener);
		convertView.setLayoutParams(LayoutUtils.getLayoutParams(
				(Activity) context, viewHolder.descriptionText, description));
		return convertView;
	}

	/**
	 * An unknown package counts as root way (true); otherwise the stored game's isRootWay decides.
	 */
	private boolean needsRoot(String packageName) {
		SultGame sultGame = SultGameStore.getInstance().getGame(packageName);
		return sultGame == null ? true : sultGame.isRootWay();
	}
}
