package com.garlelio.song.mobile.beberhymes;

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

/**
 * Handles taps and swipes on the downloads list. A tap on an unfinished task pauses or resumes it;
 * a tap on a finished one plays its file.
 */
class DownloadSwipeListener extends BaseSwipeListViewListener {
    final DownloadActivity activity;

    DownloadSwipeListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    /**
     * The playlist holds only finished downloads, so i indexes downloads, not selected.
     */
    private void playVideo(int i) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_downloads", true);
        bundle.putSerializable("playlist", this.activity.downloads);
        bundle.putInt("playpoint", i);
        Intent intent = new Intent(this.activity, VideoViewPlayingActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void onClickFrontView(int i) {
        super.onClickFrontView(i);
        try {
            VideoBean videoBean = (VideoBean) this.activity.selected.get(i);
            int indexOf;
            // An entry in downloadTasks marks an unfinished task, and its downloader is looked up
            // by the same id.
            if (UrlFactory.downloadTasks.containsKey(videoBean.getId())) {
                Downloader downloader = (Downloader) UrlFactory.downloaders.get(videoBean.getId());
                if (downloader.isDownloading()) {
                    downloader.pause();
                } else if (downloader.isPaused()) {
                    this.activity.startDownload(videoBean);
                } else {
                    downloader.pause();
                }
                // Refreshes after a delay, so the row shows the downloader's new state.
                this.activity.uiHandler.postDelayed(new SwipeRefreshRunnable(this), 500);
            } else if (!DownloadActivity.isDeleting) {
                // Rebuilds downloads from selected without unfinished tasks, so the index found
                // here matches the playlist handed to the player.
                this.activity.downloads.clear();
                for (VideoBean videoBean2 : this.activity.selected) {
                    if (!UrlFactory.downloadTasks.containsKey(videoBean2.getId())) {
                        this.activity.downloads.add(videoBean2);
                    }
                }
                indexOf = this.activity.downloads.indexOf(videoBean);
                if (indexOf != -1) {
                    // Files are looked up as the video name plus ".mp4": first in the SD card
                    // folder, then in the configured storage directory, then in the storage path
                    // folder. The first file found plays.
                    StringBuilder stringBuilder = new StringBuilder(String.valueOf(StorageUtil.getSdCardPath()));
                    if (new File(stringBuilder.append("/bebe/BebeVideo/").append(((VideoBean) this.activity.downloads.get(indexOf)).getName()).append(".mp4").toString()).exists()) {
                        playVideo(indexOf);
                    } else {
                        stringBuilder = new StringBuilder(String.valueOf(UrlFactory.getStorageDir(this.activity.getSharedPreferences(BaseApplication.packageName, 0).getBoolean("is_save_local", false), this.activity)));
                        if (new File(stringBuilder.append(((VideoBean) this.activity.downloads.get(indexOf)).getName()).append(".mp4").toString()).exists()) {
                            // A file found here whose total size is negative is treated as
                            // missing.
                            if (((VideoBean) this.activity.downloads.get(indexOf)).getTotalSize() < 0) {
                                CustomToast customToast = new CustomToast(this.activity);
                                customToast.setText(this.activity.getString(R.string.file_nofind_warn));
                                customToast.show();
                            } else {
                                playVideo(indexOf);
                            }
                        } else {
                            stringBuilder = new StringBuilder(String.valueOf(StorageUtil.getStoragePath(this.activity)));
                            if (new File(stringBuilder.append("/bebe/BebeVideo/").append(((VideoBean) this.activity.downloads.get(indexOf)).getName()).append(".mp4").toString()).exists()) {
                                playVideo(indexOf);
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
            // Any exception from lookup or playback is only printed, and the tap is ignored.
            e.printStackTrace();
        }
    }

    public void onStartOpen(int i, int i2, boolean z) {
        super.onStartOpen(i, i2, z);
        int firstVisiblePosition = this.activity.listView.getFirstVisiblePosition();
        if (-1 < this.activity.currentIndex && this.activity.currentIndex < this.activity.selected.size()) {
            int i3 = this.activity.currentIndex - firstVisiblePosition;
        }
        // Remembers the row being opened as the current index.
        this.activity.currentIndex = i;
    }
}
