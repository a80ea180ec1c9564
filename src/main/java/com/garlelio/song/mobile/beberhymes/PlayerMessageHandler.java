/*
 * Turns player message codes into UI changes. Code 11 copies videoView's time into the labels and
 * progress bar and reposts itself every 200 ms. Code 12 shows the guide bar, the collect state and
 * the current video name. Code 15 switches between the local video and the DLNA path. Codes 14,
 * 1102, 1103 and 1104 show toasts, the play-warning confirm dialog and the size warning.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.widget.CustomToast;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

class PlayerMessageHandler extends Handler {
	final VideoViewPlayingActivity activity;
	private CustomToast downloadingToast;

	PlayerMessageHandler(VideoViewPlayingActivity playingActivity) {
		activity = playingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 15:
			// When the video is visible, it is paused and hidden and the DLNA volume is read.
			// Otherwise the local video seeks to lastPosition, becomes visible and restarts the
			// 200 ms update loop (11).
			if (activity.isVideoVisible()) {
				activity.videoView.pause();
				activity.videoView.setVisibility(View.GONE);
				VideoViewPlayingActivity.dlnaProvider.getVolume();
			} else {
				activity.videoView.pause();
				activity.videoView.seekTo(activity.lastPosition);
				activity.mainHandler
						.sendEmptyMessageDelayed(11, 200);
				activity.videoView.setVisibility(View.VISIBLE);
				activity.soundBar.resetVolume();
				activity.soundBar.show();
			}
			break;
		case 14:
			downloadingToast = new CustomToast(activity);
			downloadingToast.setText(activity.getResources().getString(
					R.string.download_downloading));
			downloadingToast.show();
			break;
		case 1102:
			CustomToast toast = new CustomToast(activity);
			toast.setText(activity.getResources().getString(
					R.string.network_warn01));
			toast.show();
			break;
		case 1103:
			DialogUtil.showConfirm(activity, activity.getString(R.string.play_warn04), null, 0, 0, new PlayWarnListener(this), new PlayWarnDismissListener(this));
			break;
		case 1104:
			DialogUtil.showWarning(activity, activity.getResources().getString(R.string.size_warn), 0, new SizeWarnDismissListener(this));
			break;
		case 11:
			// The loop ends on its own once the video is hidden or stopped is true, because no
			// further 11 is posted then.
			if (activity.isVideoVisible()) {
				// 隐藏播放提示框
				if (activity.playGuideBar.getVisibility() == View.VISIBLE) {
					activity.playGuideBar.setVisibility(View.GONE);
				}
				// 实施更新播放器状态信息
				int currentTime = activity.videoView.getCurrentPosition();
				// The duration is the bar's maximum and the current position its progress, so the
				// bar fills in proportion to the time played.
				int totalTime = activity.videoView.getDuration();

				activity.setTimeText(activity.currentTimeView, currentTime);
				activity.setTimeText(activity.totalTimeView, totalTime);

				// 设置最大播放时间
				activity.progressBar.setMax(totalTime);
				// 设置当前播放时间
				activity.progressBar.setProgress(currentTime);
				// 递归调用自己
				if (!activity.stopped) {
					activity.mainHandler.sendEmptyMessageDelayed(
							11, 200);
				}
			}
			break;
		case 12:
			if (activity.playGuideBar.getVisibility() == View.GONE) {
				activity.playGuideBar.setVisibility(View.VISIBLE);
			}
			activity.collectBox.setChecked(activity.isCollected());
			activity.videoNameView.setText(activity.videoList
					.get(UrlFactory.playIndex).getName());
			break;
		}
	}
}
