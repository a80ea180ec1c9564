/*
 * Receives the videos loaded for a tapped playlist entry. On success it sends 1002 to hide the
 * loading view and, if the list is not empty, starts VideoViewPlayingActivity with the whole list
 * as playlist and playpoint 0. On failure it sends 1001, which shows the loading view.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.content.Intent;
import android.os.Bundle;

import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.listener.VideoListCallback;

import java.util.ArrayList;
import java.util.List;

class PlayVideosCallback implements VideoListCallback {

  final ItemClickListener itemClick;

  PlayVideosCallback(ItemClickListener itemClick) {
    this.itemClick = itemClick;
  }

  @Override
  public void onLoaded(List<VideoBean> videoList) {
    itemClick.handler.frag.handler.sendEmptyMessage(1002);
    if (videoList != null && videoList.size() > 0) {
      Intent intent = new Intent(itemClick.handler.frag.getActivity(),
          VideoViewPlayingActivity.class);
      Bundle b = new Bundle();
      b.putSerializable("playlist", (ArrayList<VideoBean>) videoList);
      b.putInt("playpoint", 0);
      intent.putExtras(b);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      itemClick.handler.frag.getActivity().startActivity(intent);
    }
  }

  @Override
  public void onFailed(List<VideoBean> videoList) {
    itemClick.handler.frag.handler.sendEmptyMessage(1001);
  }

}
