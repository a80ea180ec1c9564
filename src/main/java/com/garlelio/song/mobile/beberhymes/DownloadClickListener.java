/*
 * Handles the download button for the video at UrlFactory.playIndex. A click first asks
 * downloadResultDao; a video already recorded there only gets a toast. Otherwise startDownload
 * decides by network: on a mobile connection without the stored is_3g_on flag it shows a confirm
 * dialog wired to DownloadDialogCallback and DialogDismissListener, else it toasts and hands a
 * DownloadRunnable to TaskExecutor. Each click also restarts the 5000 ms delay of message 1 on
 * hideHandler.
 */
package com.garlelio.song.mobile.beberhymes;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;

class DownloadClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    DownloadClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    final void startDownload() {
        if (activity.isWifiConnected()) {
        }
        // The flag is read again on every call, and DownloadDialogCallback calls startDownload
        // again after the user confirms, so that second pass checks it afresh.
        SharedPreferences sp = activity.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
        boolean mobileNetworkAllowed = sp.getBoolean("is_3g_on", false);
        // 如果是2/3g情况
        if (activity.isMobileNetwork() && !mobileNetworkAllowed) {
            // 显示警告对话框
            DialogUtil.showConfirm(activity, activity.getString(R.string.play_warn04), null, 0, 0,
                    new DownloadDialogCallback(this), new DialogDismissListener(this));
        } else {
            CustomToast mToast = new CustomToast(activity);
            mToast.setText(activity.getResources().getString(
                    R.string.play_down));
            mToast.show();
            // The copy or network download runs off the UI thread, and DownloadRunnable reads
            // playIndex when it runs, not when the button was clicked.
            TaskExecutor.getInstance().execute(new DownloadRunnable(this));
        }
    }

    @Override
    public void onClick(View v) {
        // UrlFactory.playIndex must be a valid index into videoList.
        boolean downloaded = activity.downloadResultDao.exists(activity.videoList
                .get(UrlFactory.playIndex));
        if (downloaded) {
            CustomToast mToast = new CustomToast(activity);
            mToast.setText(activity.getResources().getString(
                    R.string.download_info_downloaded));
            mToast.show();
        } else {
            startDownload();
        }
        activity.hideHandler.removeMessages(1);
        activity.hideHandler.sendEmptyMessageDelayed(1, 5000);
    }
}
