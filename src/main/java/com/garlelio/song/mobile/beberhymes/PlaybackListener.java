/*
 * Reacts to DLNA device events for the playing screen. Pause and play are posted as handler
 * messages, and duration and position drive the progress bar. A stop either advances by the
 * current play mode or, when activity.stopped is set, resets the flag and reschedules the player.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.bebeframework.enums.PlayerStatus;
import com.garlelio.song.mobile.beberhymes.adapter.DlnaDeviceEventHandler;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;

import java.util.Random;

class PlaybackListener extends DlnaDeviceEventHandler{
	final VideoViewPlayingActivity activity;
	PlaybackListener(VideoViewPlayingActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onPaused() {
		activity.mediaHandler.sendEmptyMessage(1101);
	}

	@Override
	public void onDurationChanged(int duration) {
		activity.progressBar.setMax(duration);
	}

	@Override
	public void onPlaying() {
		activity.mainHandler.sendEmptyMessage(12);
		activity.mediaHandler.sendEmptyMessage(1100);
	}

	@Override
	public void onPositionChanged(int position) {
		// lastPosition mirrors the latest reported position, alongside the bar.
		activity.lastPosition = position;
		activity.progressBar.setProgress(position);
	}

	@Override
	public void onStopped() {
		// auto play next video
		if (!activity.stopped) {
			// playIndex is the value passed to fetchVideoAttribute. Single mode reloads
			// with it, and random mode first sets it to a value in 0..size-1.
			switch (UrlFactory.playMode) {
			case LOOPMODE:
				activity.nextVideo();
				break;
			case SINGLEMODE:
				VideoViewPlayingActivity.dlnaProvider.setMediaURI(activity
						.fetchVideoAttribute(UrlFactory.playIndex,
								"online"));
				break;
			case RANDOMMODE:
				// nextInt throws when videoList is empty, and it can pick the current index again.
				Random random = new Random();
				UrlFactory.playIndex = random
						.nextInt(activity.videoList.size());
				activity.loadCurrentVideo();
				break;
			}
		} else {
			// reinitialize flag
			activity.stopped = false;
			// The position is read from the bar before stopPlayback, so it is kept across the
			// stop.
			activity.lastPosition = activity.progressBar
					.getProgress();
			if (activity.playerStatus != PlayerStatus.PLAYER_IDLE) {
				activity.videoView.stopPlayback();
				// Any pending message 0 is removed before a new one is sent, so only one queued
				// update remains.
				if (activity.playHandler
						.hasMessages(0))
					activity.playHandler
							.removeMessages(0);
				// A set resumeFlag is consumed once here and forces the status to idle before the
				// rescheduled message is handled.
				if (activity.resumeFlag) {
					activity.resumeFlag = false;
					activity.playerStatus = PlayerStatus.PLAYER_IDLE;
				}
				activity.playHandler
						.sendEmptyMessage(0);
			}
		}
	}
	
}
