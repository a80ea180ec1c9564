/*
 * Handles a tap on a row's download button in the album detail list. It looks up the row's video
 * by the position captured when the listener was made and asks the activity to download it only if
 * the video is neither recorded in DownloadResultDao nor being downloaded.
 */
package com.garlelio.song.mobile.beberhymes;

import android.view.View;

import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;

class AlbumItemDownloadClickListener implements View.OnClickListener {
    final AlbumDetailAdapter adapter;
    private final int position;

    AlbumItemDownloadClickListener(AlbumDetailAdapter albumDetailAdapter, int position) {
        this.adapter = albumDetailAdapter;
        this.position = position;
    }

    /**
     * Starts a download only when the video has no finished record and no active downloader, so
     * repeated taps while downloading do nothing. The list is then refreshed to show the
     * downloading state.
     */
    public void onClick(View view) {
        VideoBean videoBean = this.adapter.videos.get(this.position);
        // A video counts as downloading while its id is a key in UrlFactory.downloaders.
        if (!DownloadResultDao.getInstance(this.adapter.activity).exists(videoBean) && !UrlFactory.downloaders.containsKey(videoBean.getId())) {
            this.adapter.activity.downloadVideo(this.position, videoBean);
            this.adapter.activity.adapter.notifyDataSetChanged();
        }
    }
}
