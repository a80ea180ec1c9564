/*
 * Handles taps and swipes on the download list. A tap on an item that is still a download task
 * toggles it: a running download pauses, a paused one restarts through downloadVideo, and the
 * adapter is refreshed 500 ms later. A tap on a finished item outside edit mode looks for its file
 * in up to three storage locations and, if one is found, opens the player with the finished list
 * and the tapped index. Starting to swipe a row closes the previously opened row, whose index is
 * tracked in selectedPosition.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.VideoViewPlayingActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.util.Downloader;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;

import java.io.File;

/**
 * 滑动ListView监听器
 */
class HomeDownloadSwipeListener extends BaseSwipeListViewListener
{

    final HomeDownloadFrag downloadFrag;//Fragment引用
    HomeDownloadSwipeListener(HomeDownloadFrag f)
    {
        super();
        downloadFrag = f;
    }

    @Override
    public void onClickFrontView(int position)
    {
        super.onClickFrontView(position);
        try {
            VideoBean selectedVideo = downloadFrag.videoList.get(position);
            // Whether the id is in downloadTasks, not the item's place in the list, decides if the
            // tap is treated as active or finished.
            if (UrlFactory.downloadTasks.containsKey(selectedVideo.getId())) {
                Downloader downloader = UrlFactory.downloaders.get(selectedVideo.getId());
                if (downloader.isDownloading()) {
                    downloader.pause();
                } else {
                    // A downloader that is neither downloading nor paused is paused as well, so
                    // after this block it is either paused or restarted.
                    if (downloader.isPaused()) {
                        downloadFrag.downloadVideo(selectedVideo);
                    } else {
                        downloader.pause();
                    }
                }
                downloadFrag.mainHandler.postDelayed(new HomeDownloadSwipeNotifier(this), 500);
            } else {
                // In edit mode, a tap on a finished item does nothing here.
                if (!HomeDownloadFrag.isEditMode) {
                    // finishedVideos is rebuilt in list order, so the index sent to the player
                    // matches the playlist sent with it.
                    downloadFrag.finishedVideos.clear();
                    for (VideoBean item : downloadFrag.videoList) {
                        if (!UrlFactory.downloadTasks.containsKey(item.getId())) {
                            downloadFrag.finishedVideos.add(item);
                        }
                    }
                    // A result of -1 means the tapped item is not among the finished videos, and
                    // the tap has no effect.
                    int selectedIndex = downloadFrag.finishedVideos.indexOf(selectedVideo);
                    if (selectedIndex != -1) {
                        // First location: the primary storage path plus
                        // /bebe/BebeVideo/<name>.mp4.
                        File file = new File(StorageUtil.getPrimaryStoragePath() + "/bebe/BebeVideo/" + downloadFrag.finishedVideos.get(selectedIndex).getName() + ".mp4");
                        if (file.exists()) {
                            playVideo(selectedIndex);
                        } else {
                            // Second location: the directory chosen by the is_save_local
                            // preference, which is false when unset; here a file with a negative
                            // total size is treated as not found.
                            SharedPreferences pref = downloadFrag.getActivity().getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
                            boolean isSaveLocal = pref.getBoolean("is_save_local", false);
                            String localDir = UrlFactory.getStorageDir(isSaveLocal, downloadFrag.getActivity());
                            if (new File(localDir + downloadFrag.finishedVideos.get(selectedIndex).getName() + ".mp4").exists()) {
                                if (downloadFrag.finishedVideos.get(selectedIndex).getTotalSize() < 0) {
                                    CustomToast toast = new CustomToast(downloadFrag.getActivity());
                                    toast.setText(downloadFrag.getString(R.string.file_nofind_warn));
                                    toast.show();
                                } else {
                                    playVideo(selectedIndex);
                                }
                            } else {
                                // Third location: the app storage path with the same subfolder; if
                                // the file is missing there too, the not-found toast is shown.
                                if (new File(StorageUtil.getStoragePath(downloadFrag.getActivity()) + "/bebe/BebeVideo/" + downloadFrag.finishedVideos.get(selectedIndex).getName() + ".mp4").exists()) {
                                    playVideo(selectedIndex);
                                } else {
                                    CustomToast toast = new CustomToast(downloadFrag.getActivity());
                                    toast.setText(downloadFrag.getString(R.string.file_nofind_warn));
                                    toast.show();
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception ex){
            // Any exception raised during the tap is printed and swallowed, so the tap is simply
            // dropped.
            ex.printStackTrace();
        }
    }

    @Override
    public void onStartOpen(int position, int action, boolean right)
    {
        super.onStartOpen(position, action,right);
        int firstVisiblePosition = downloadFrag.listView.getFirstVisiblePosition();
        // Closing is skipped when the stored index is negative or no longer inside the current
        // list.
        if(-1 < downloadFrag.selectedPosition && downloadFrag.selectedPosition < downloadFrag.videoList.size()) {
            // Converts the stored index to one relative to the first visible row, e.g. selected 7
            // with first visible 5 gives 2.
            int closePosition = downloadFrag.selectedPosition - firstVisiblePosition;
            downloadFrag.listView.closeAnimate(closePosition);
        }
        // Records the row now opening so the next swipe can close it.
        downloadFrag.selectedPosition = position;
    }

    // 播放选定视频
    private void playVideo(int index) {
        // The player gets the whole finishedVideos list as the playlist and the index as
        // playpoint, so the index must refer to finishedVideos as rebuilt in onClickFrontView.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_from_downloads",true);
        bundle.putSerializable("playlist", downloadFrag.finishedVideos);
        bundle.putInt("playpoint",index);
        Intent intent = new Intent(downloadFrag.getActivity(), VideoViewPlayingActivity.class);
        intent.putExtras(bundle);
        downloadFrag.startActivity(intent);
        downloadFrag.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
