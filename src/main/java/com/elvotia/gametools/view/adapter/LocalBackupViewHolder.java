/*
 * Keeps one backup row's views so that LocalBackupAdapter looks them up once per inflated row,
 * then reuses them through the row's tag.
 */
package com.elvotia.gametools.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class LocalBackupViewHolder implements Serializable {
	final LocalBackupAdapter adapter;

	public ImageView iconImg;// 图标
	public TextView appnameText;// 名称
	public TextView versionNameText;// 版本
	public TextView descriptionText;// 描述(关于)
	public TextView fileSizeText;// 文件大小
	public Button useBtn;// 使用按钮

	/**
	 * Shown or hidden on each bind, depending on the adapter's needsRoot result.
	 */
	public TextView tagText;

	public LocalBackupViewHolder(LocalBackupAdapter adapter) {
		this.adapter = adapter;
	}

	private static final long serialVersionUID = 1L;
}
