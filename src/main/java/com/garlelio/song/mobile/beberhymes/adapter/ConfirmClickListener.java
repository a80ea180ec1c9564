/*
 * Handles the two buttons of the delete confirmation dialog opened from a row. Cancel only closes
 * the dialog. Confirm drops the video from the adapter's list, stops and forgets its queued
 * download or else removes its stored result, redraws the list and closes the dialog. Both paths
 * send message 1004 to the adapter's handler.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.ui.ConfirmDialog;
import com.garlelio.song.mobile.beberhymes.util.Downloader;

class ConfirmClickListener
  implements View.OnClickListener
{
  final DownloadListAdapter adapter;

  private ConfirmDialog dialog;

  private VideoBean video;

  public ConfirmClickListener(DownloadListAdapter downloadListAdapter, ConfirmDialog dialog, VideoBean video)
  {
    adapter = downloadListAdapter;
    this.dialog = dialog;
    this.video = video;
  }

  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.cancel:
      // The dialog is closed only while it is still open.
      if (dialog.isOpen()) {
        dialog.close();
      }
      adapter.handler.sendEmptyMessage(1004);
      break;
    case R.id.confirm:
      adapter.videos.remove(video);
      // A video with an entry in the task map is treated as unfinished, so its stored download
      // result is left in place; otherwise only that database record is removed.
      if (UrlFactory.downloadTasks.containsKey(video.getId())) {
        UrlFactory.downloadTasks.remove(video.getId());
        // the task's workers are stopped as DeleteClickListener does; a removed running task would
        // otherwise finish with no downloader left to delete
        Downloader downloader = UrlFactory.downloaders.remove(video.getId());
        if (downloader != null) {
          downloader.delete(video.getId());
        }
      } else {
        DownloadResultDao.getInstance(adapter.context).removeById(video);
      }
      adapter.notifyDataSetChanged();
      if (dialog.isOpen()) {
        dialog.close();
      }
      adapter.handler.sendEmptyMessage(1004);
    }
  }
}
