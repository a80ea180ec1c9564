/*
 * Handles taps and swipes on the downloads list. Tapping an unfinished task pauses or resumes it
 * and redraws the list half a second later. Tapping a finished video, unless a delete is in
 * progress, looks for its mp4 in up to three places and either opens the player on the downloads
 * playlist or shows a file-not-found toast. onStartOpen records which row is being swiped.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.Downloader;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;

import java.io.File;

class DownloadSwipeListener extends BaseSwipeListViewListener {
    final DownloadActivity activity;

    DownloadSwipeListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    /**
     * The playlist holds only finished downloads, so position indexes downloads, not entries.
     */
    private void playVideo(int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_downloads", true);
        bundle.putSerializable("playlist", this.activity.downloads);
        bundle.putInt("playpoint", position);
        Intent intent = new Intent(this.activity, VideoViewPlayingActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void onClickFrontView(int position) {
        super.onClickFrontView(position);
        try {
            // position indexes entries, where unfinished tasks come first. Any exception, such as
            // one from an out-of-range position, is caught and printed below, so a bad tap does
            // nothing.
            VideoBean videoBean = this.activity.entries.get(position);
            int downloadIndex;
            // Membership in downloadTasks marks an unfinished task; its downloader is looked up by
            // the same id in the separate downloaders map.
            if (UrlFactory.downloadTasks.containsKey(videoBean.getId())) {
                Downloader downloader = UrlFactory.downloaders.get(videoBean.getId());
                // A downloading task is paused, a paused task is resumed through the activity, and
                // a task in any other state is paused as well.
                if (downloader.isDownloading()) {
                    downloader.pause();
                } else if (downloader.isPaused()) {
                    this.activity.startDownload(videoBean);
                } else {
                    downloader.pause();
                }
                // The redraw waits 500 ms, so the row shows the downloader's new state.
                this.activity.uiHandler.postDelayed(new SwipeRefreshRunnable(this), 500);
            } else if (!DownloadActivity.isDeleting) {
                // Rebuilds downloads from entries without unfinished tasks, so the index found
                // here matches the playlist handed to the player.
                this.activity.downloads.clear();
                for (VideoBean item : this.activity.entries) {
                    if (!UrlFactory.downloadTasks.containsKey(item.getId())) {
                        this.activity.downloads.add(item);
                    }
                }
                // The result is -1 when the video is not in downloads, and in that case the tap
                // does nothing.
                downloadIndex = this.activity.downloads.indexOf(videoBean);
                if (downloadIndex != -1) {
                    // Three places are tried in order: the /bebe/BebeVideo/ folder on the SD card,
                    // the directory that UrlFactory.getStorageDir picks from the is_save_local
                    // preference, and the /bebe/BebeVideo/ folder under
                    // StorageUtil.getStoragePath. The file name is the video name plus .mp4, so a
                    // video named Song is looked for as .../Song.mp4.
                    StringBuilder stringBuilder = new StringBuilder(String.valueOf(StorageUtil.getSdCardPath()));
                    if (new File(stringBuilder.append("/bebe/BebeVideo/").append(this.activity.downloads.get(downloadIndex).getName()).append(".mp4").toString()).exists()) {
                        playVideo(downloadIndex);
                    } else {
                        stringBuilder = new StringBuilder(String.valueOf(UrlFactory.getStorageDir(this.activity.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE).getBoolean("is_save_local", false), this.activity)));
                        if (new File(stringBuilder.append(this.activity.downloads.get(downloadIndex).getName()).append(".mp4").toString()).exists()) {
                            // In the preference-chosen directory, a file that exists still counts
                            // as missing when the recorded total size is negative.
                            if (this.activity.downloads.get(downloadIndex).getTotalSize() < 0) {
                                CustomToast customToast = new CustomToast(this.activity);
                                customToast.setText(this.activity.getString(R.string.file_nofind_warn));
                                customToast.show();
                            } else {
                                playVideo(downloadIndex);
                            }
                        } else {
                            stringBuilder = new StringBuilder(String.valueOf(StorageUtil.getStoragePath(this.activity)));
                            if (new File(stringBuilder.append("/bebe/BebeVideo/").append(this.activity.downloads.get(downloadIndex).getName()).append(".mp4").toString()).exists()) {
                                playVideo(downloadIndex);
                            } else {
                                CustomToast customToast2 = new CustomToast(this.activity);
                                customToast2.setText(this.activity.getString(R.string.file_nofind_warn));
                                customToast2.show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStartOpen(int position, int action, boolean right) {
        super.onStartOpen(position, action, right);
        int firstVisiblePosition = this.activity.listView.getFirstVisiblePosition();
        if (-1 < this.activity.currentIndex && this.activity.currentIndex < this.activity.entries.size()) {
            int i3 = this.activity.currentIndex - firstVisiblePosition;
        }
        // Records the row now being opened as currentIndex.
        this.activity.currentIndex = position;
    }
}
