/*
 * A download item that adds only a selection flag, used by the delete screen.
 */
package com.elvotia.gametools.mzw.other;

import com.muzhiwan.libs.base.download.DownloadItem;

/**
 * A downloaded game; checked marks it on the delete screen.
 */
public class GameItem extends DownloadItem {

	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
