/*
 * Rebuilds the download list and updates the screen in one pass. Active tasks from
 * UrlFactory.downloadTasks come first, then finished records loaded from DownloadResultDao. It
 * then hides the loading view and shows either the empty container or the delete button with a
 * refreshed adapter. Because it touches views directly, it has to run on the UI thread.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.view.View;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;

class HomeDownloadLoadTask implements Runnable {
    final HomeDownloadFrag downloadFrag;//Fragment引用

    HomeDownloadLoadTask(HomeDownloadFrag f)
    {
        downloadFrag = f;
    }

    @Override
    public void run()
    {
        downloadFrag.videoList.clear();
        for (Integer key : UrlFactory.downloadTasks.keySet()) {
            VideoBean video = UrlFactory.downloadTasks.get(key).getBean();
            downloadFrag.videoList.add(video);
        }
        downloadFrag.finishedVideos.clear();
        downloadFrag.finishedVideos.addAll(DownloadResultDao.getInstance(downloadFrag.getActivity()).getAll());
        // videoList gets the finished videos appended after the active tasks.
        downloadFrag.videoList.addAll(downloadFrag.finishedVideos);
        downloadFrag.loadingView.hide();
        // An empty list shows the empty-state container and hides delete; the adapter is only
        // notified when there are items.
        if (downloadFrag.videoList.size() < 1) {
            downloadFrag.downloadContainer.setVisibility(View.VISIBLE);
            downloadFrag.deleteButton.setVisibility(View.GONE);
        }else{
            downloadFrag.deleteButton.setVisibility(View.VISIBLE);
            downloadFrag.adapter.notifyDataSetChanged();
        }
    }
}
