/*
 * Chooses and starts the source for the video at UrlFactory.playIndex; PlaybackHandler runs it
 * through TaskExecutor on message 0. It checks downloadResultDao and stops if handleNetworkWarning
 * returns true. Otherwise it blocks on activity.lock until the player is idle, then streams, or
 * plays a local .mp4 found in one of three folders. After starting it applies any pending seek
 * positions, sets the status to preparing, and posts 12 to mainHandler and 1100 to mediaHandler.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;

import java.io.File;

class CacheCheckRunnable implements Runnable {
	final PlaybackHandler handler;

	CacheCheckRunnable(PlaybackHandler playbackHandler) {
		handler = playbackHandler;
	}

	@Override
	public void run() {
		boolean isDownloaded = handler.activity.downloadResultDao
				.exists(handler.activity.videoList
						.get(UrlFactory.playIndex));
		// When handleNetworkWarning returns true, the whole start sequence below is skipped.
		if (!handler.activity.handleNetworkWarning(isDownloaded)) {
			Logger.log(VideoViewPlayingActivity.class, "是否已下载："
					+ isDownloaded);
			// Waits on lock until the player is idle. Playback only continues after the player
			// sets that status and calls notify on lock.
			if (handler.activity.playerStatus != PlayerStatus.PLAYER_IDLE) {
				synchronized (handler.activity.lock) {
					try {
						while (handler.activity.playerStatus != PlayerStatus.PLAYER_IDLE)
							handler.activity.lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (!isDownloaded) {
				// Here onlineUrl gets the playurl attribute, and playOnline fetches the online
				// attribute only when onlineUrl is null, so a video that is not downloaded streams
				// from playurl.
				handler.activity.onlineUrl = handler.activity
						.fetchVideoAttribute(UrlFactory.playIndex,
								"playurl");
			}
			Logger.log(VideoViewPlayingActivity.class, "播放链接："
					+ handler.activity.onlineUrl);
			try {
				// exiting is read after the wait, so an activity that closed while this thread was
				// blocked does not start playback.
				if (!handler.activity.exiting) {
					if (!isDownloaded) {
						handler.playOnline();
					} else {
						// Local copies are tried in this order: the SD card root's bebe/BebeVideo
						// folder, then the configured storage directory, then the storage root's
						// bebe/BebeVideo folder. The first <name>.mp4 that exists is played.
						if (new File(StorageUtil.getSdCardRoot()
								+ "/bebe/BebeVideo/"
								+ handler.activity.videoList.get(
										UrlFactory.playIndex).getName()
								+ ".mp4").exists()) {
							handler.activity.videoView.setVideoPath(StorageUtil
									.getSdCardRoot()
									+ "/bebe/BebeVideo/"
									+ handler.activity.videoList.get(
											UrlFactory.playIndex)
											.getName() + ".mp4");
						} else if (new File(UrlFactory.getStorageDir(
								handler.activity.settingsStore.isSaveLocal(),
								handler.activity)
								+ handler.activity.videoList.get(
										UrlFactory.playIndex).getName()
								+ ".mp4").exists()) {
							handler.activity.videoView.setVideoPath(UrlFactory
									.getStorageDir(
											handler.activity.settingsStore.isSaveLocal(),
											handler.activity)
									+ handler.activity.videoList.get(
											UrlFactory.playIndex)
											.getName() + ".mp4");
						} else if (new File(StorageUtil
								.getStorageRoot(handler.activity)
								+ "/bebe/BebeVideo/"
								+ handler.activity.videoList.get(
										UrlFactory.playIndex).getName()
								+ ".mp4").exists()) {
							handler.activity.videoView.setVideoPath(StorageUtil
									.getStorageRoot(handler.activity)
									+ "/bebe/BebeVideo/"
									+ handler.activity.videoList.get(
											UrlFactory.playIndex)
											.getName() + ".mp4");
						} else {
							// The dao lists the video but no file exists, so onlineUrl is cleared
							// and playOnline fetches the online attribute to stream instead.
							handler.activity.onlineUrl = null;
							handler.playOnline();
						}
						Logger.log(VideoViewPlayingActivity.class, "已经下载过,读取本地文件");
					}
					// resumePosition is applied before start and lastPosition after it. Each is
					// reset to 0, so a later start does not seek again.
					if (handler.activity.resumePosition > 0) {
						handler.activity.videoView
								.seekTo(handler.activity.resumePosition);
						handler.activity.resumePosition = 0;
					}
					handler.activity.videoView.showCacheInfo(true);
					handler.activity.videoView.start();
					Logger.log(VideoViewPlayingActivity.class,
							"现在播放指针位置:-----" + UrlFactory.playIndex);
					if (handler.activity.lastPosition > 0) {
						handler.activity.videoView
								.seekTo(handler.activity.lastPosition);
						handler.activity.lastPosition = 0;
					}
					handler.activity.playerStatus = PlayerStatus.PLAYER_PREPARING;
					handler.activity.mainHandler
							.sendEmptyMessage(12);
					handler.activity.mediaHandler
							.sendEmptyMessage(1100);
				}

			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}
}
