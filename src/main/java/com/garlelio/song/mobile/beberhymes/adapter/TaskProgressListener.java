/*
 * Receives a downloader's callbacks for one row and turns them into ProgressHandler messages for
 * that row's holder.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.os.Message;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.listener.ResultCallback;
import com.garlelio.song.mobile.beberhymes.util.DownloadTask;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

class TaskProgressListener
  implements ResultCallback
{
  final DownloadListAdapter adapter;

  private final ViewHolder holder;

  private final VideoBean video;

  TaskProgressListener(DownloadListAdapter downloadListAdapter, ViewHolder holder, VideoBean video)
  {
    adapter = downloadListAdapter;
    this.holder = holder;
    this.video = video;
  }

  public void onComplete()
  {
    // Waits 700 ms before redrawing the list, on the holder's handler.
    holder.handler.postDelayed(new NotifyRunnable(this), 700L);
  }

  public void onResult(String result)
  {
    // The holder's flag is false once the row is rebound to a video that is not downloading, so
    // late callbacks are ignored.
    if (holder.downloading) {
      DownloadTask task = UrlFactory.downloadTasks.get(video.getId());
      if (task != null) {
        long loadSize = task.getProgress();
        long hasLoadSize = task.getComplete();
        long fileSize = task.getFileSize();
        // Progress is this session's bytes plus previously completed bytes, e.g. 300 plus 200 of
        // 1000 sends 500 and 1000. A sum equal to the size sends nothing.
        if (loadSize + hasLoadSize != fileSize) {
          Message message = holder.handler.obtainMessage();
          message.what = 0;
          message.arg1 = (int)(loadSize + hasLoadSize);
          message.arg2 = (int)fileSize;
          holder.handler.sendMessage(message);
        }
      }
    }
  }
}
