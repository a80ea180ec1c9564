package com.garlelio.song.mobile.beberhymes.adapter;

import android.view.View;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.util.Downloader;

class DeleteClickListener
  implements View.OnClickListener
{
  final DownloadListAdapter adapter;

  private final VideoBean video;

  DeleteClickListener(DownloadListAdapter downloadListAdapter, VideoBean video)
  {
    this.adapter = downloadListAdapter;
    this.video = video;
  }

  /**
   * With a live downloader or a queued task, the task is deleted and both map entries dropped;
   * otherwise the stored result is removed. The row is removed and the list redrawn either way.
   */
  public void onClick(View view)
  {
    Downloader downloader = UrlFactory.downloaders.get(video.getId());
    if (downloader != null || UrlFactory.downloadTasks.containsKey(video.getId())) {
      if (downloader != null) {
        downloader.delete(video.getId());
      }
      UrlFactory.downloaders.remove(video.getId());
      UrlFactory.downloadTasks.remove(video.getId());
    }
    else {
      DownloadResultDao.getInstance(adapter.context).removeById(video);
    }
    adapter.videos.remove(video);
    adapter.notifyDataSetChanged();
  }
}
