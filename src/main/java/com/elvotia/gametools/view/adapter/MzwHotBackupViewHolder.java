/*
 * A plain holder for one hot-list row's widgets and a back reference to its adapter. The widget
 * fields start null and are filled by whoever inflates the row.
 */
package com.elvotia.gametools.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Holds the views of one item_backup_hot row, kept as that row's tag.
 */
public class MzwHotBackupViewHolder implements Serializable {

	final MzwHotBackupAdapter adapter;

	public ImageView iconImg;// 图标
	public TextView appnameText;// 名称
	public TextView versionNameText;// 版本
	public TextView descriptionText;// 描述
	public TextView fileSizeText;// 文件大小
	public Button downloadBtn;// 下载按钮
	public Button recoveryBtn;// 恢复按钮
	public ProgressBar downloadBar;// 下载进度
	public TextView progressText;// 进度文字

	public MzwHotBackupViewHolder(MzwHotBackupAdapter adapter) {
		this.adapter = adapter;
	}

	private static final long serialVersionUID = 1L;
}
