/*
 * The delete button's click shows a confirm dialog with the recently_warn_01 text; the attached
 * callback clears the records only when the user confirms.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

class RecentlyPlayWarnClickListener implements View.OnClickListener{
	final RecentlyPlayHandler handler;
	RecentlyPlayWarnClickListener(RecentlyPlayHandler handler) {
		this.handler=handler;
	}
	@Override
	public void onClick(View view) {
		DialogUtil.showConfirm(handler.activity,
				handler.activity.getResources().getString(R.string.recently_warn_01),
				null, 0, 0, new RecentlyPlayConfirmCallback(this));
	}

}
