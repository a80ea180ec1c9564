/*
 * Opens AlbumDetailActivity for one PlayItem. The intent carries the album id as a string, the
 * name, the description and, when present, the icon URL. The application's current top activity
 * then plays the slide transition.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.content.Intent;
import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.bean.PlayItem;

class PlayItemClickListener implements View.OnClickListener {
	final PlayItemAdapter adapter;
	private final PlayItem item;

	PlayItemClickListener(PlayItemAdapter playItemAdapter,
			PlayItem playItem) {
		this.adapter = playItemAdapter;
		this.item = playItem;
	}

	@Override
	public void onClick(View view) {
		Logger.log(PlayItemAdapter.class, this.item.getId() + "------");
		Intent intent = new Intent(adapter.context,
				AlbumDetailActivity.class);
		intent.putExtra("playlist", String.valueOf(this.item.getId()));
		intent.putExtra("album_name", this.item.getName());
		intent.putExtra("album_description", this.item.getDiscription());
		if (this.item.getIcon() != null)
			intent.putExtra("album_icon_url", this.item.getIcon().getUrl());
		// The platform requires FLAG_ACTIVITY_NEW_TASK when starting an activity from the
		// application context this listener casts to.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The adapter's context has to be the BaseApplication, since the cast below fails
		// otherwise. The transition is applied to whichever activity tops its stack right after
		// the start call.
		adapter.context.startActivity(intent);
		((BaseApplication) adapter.context).getActivityStack().getTopActivity()
				.overridePendingTransition(R.anim.translate_right_in,
						R.anim.translate_left_out);
	}
}
