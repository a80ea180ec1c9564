/*
 * Toggles whether a row's video is collected when its collect icon is tapped. It asks
 * VideoCollectStore for the current state, then deletes or inserts the video. On success the same
 * row holder's icons switch, a toast confirms, and message 1004 goes to the adapter's handler.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;

class CollectClickListener
  implements View.OnClickListener
{
  final DownloadListAdapter adapter;

  private final VideoBean video;

  private final ViewHolder holder;

  CollectClickListener(DownloadListAdapter downloadListAdapter, VideoBean video, ViewHolder holder)
  {
    adapter = downloadListAdapter;
    this.video = video;
    this.holder = holder;
  }

  public void onClick(View view)
  {
    VideoCollectStore store = new VideoCollectStore();
    // The stored record, not the icon, decides the branch, so the action follows the database even
    // if a recycled row's icon shows otherwise.
    if (store.exists(adapter.context, video)) {
      int deleteResult = store.deleteVideo(adapter.context, video);
      // A delete result of zero or less changes nothing and shows no toast.
      if (deleteResult > 0) {
        holder.collectIcon.setBackgroundResource(R.drawable.detail_uncollected);

        holder.collectedIcon.setVisibility(View.GONE);
        CustomToast toast = new CustomToast(adapter.context);
        toast.setText(R.string.cancel_collect_success);
        toast.show();
        adapter.handler.sendEmptyMessage(1004);
      }
    } else {
      long insertResult = store.insertVideo(adapter.context, video);
      if (insertResult > 0L) {
        holder.collectIcon.setBackgroundResource(R.drawable.detail_cancel_collect);

        holder.collectedIcon.setVisibility(View.VISIBLE);
        CustomToast toast = new CustomToast(adapter.context);
        toast.setText(R.string.collect_success);
        toast.show();
        adapter.handler.sendEmptyMessage(1004);
      }
      else {
        // An insert result of zero or less leaves the icons unchanged and only reports failure.
        CustomToast toast = new CustomToast(adapter.context);
        toast.setText(R.string.collect_failure);
        toast.show();
      }
    }
  }
}
