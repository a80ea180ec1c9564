/*
 * Reacts to DLNA renderer callbacks, passing each one to the adapter's super method. Selecting a
 * device sends the current video's online URL. A successful URI set then either plays from the
 * start or, when finishing is set and the progress bar is past zero, seeks to the bar's position,
 * and the seek callback then plays and posts 15. Volume results update currentVolume and soundBar,
 * and successful play or stop results set userPaused to true or false.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.adapter.DlnaActionListenerAdapter;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.util.DialogUtil;

class PlayerEventListener extends DlnaActionListenerAdapter {
    final VideoViewPlayingActivity activity;

    PlayerEventListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetVolume(boolean isSuccessful, int actionId, int errorCode,
                            String errorMsg) {
        super.onGetVolume(isSuccessful, actionId, errorCode, errorMsg);
        if (isSuccessful) {
            // The volume arrives in the actionId parameter, and that value is stored as the
            // current volume.
            activity.currentVolume = actionId;
            activity.soundBar.setVolume(actionId);
        }
    }

    @Override
    public void onPause(boolean isSuccessful, int errorCode, String msg) {
        super.onPause(isSuccessful, errorCode, msg);
    }

    @Override
    public void onPlay(boolean isSuccessful, int errorCode, String errorMsg) {
        super.onPlay(isSuccessful, errorCode, errorMsg);
        // The loading dialog is dismissed whether or not the play succeeded.
        DialogUtil.dismissLoading();
        if (isSuccessful)
            activity.userPaused = true;
    }

    @Override
    public void onSeek(boolean isSuccessful, int actionId, String errorMsg) {
        super.onSeek(isSuccessful, actionId, errorMsg);
        // finishing is cleared here, so only the first seek after it is set triggers play and
        // message 15.
        if (activity.finishing) {
            activity.finishing = false;
            VideoViewPlayingActivity.dlnaProvider.play();
            activity.mainHandler.sendEmptyMessage(15);
        }
    }

    @Override
    public void onSelectRenderDevice(boolean isSuccessful, int errorCode,
                                     String msg) {
        // The URI is set before super is called and regardless of isSuccessful.
        VideoViewPlayingActivity.dlnaProvider.setMediaURI(VideoViewPlayingActivity.fetchVideoAttribute(activity,
                UrlFactory.playIndex, "online"));
        super.onSelectRenderDevice(isSuccessful, errorCode, msg);
    }

    @Override
    public void onSetMediaURI(boolean isSuccessful, int errorCode,
                              String errorMsg) {
        super.onSetMediaURI(isSuccessful, errorCode, errorMsg);
        if (isSuccessful) {
            // Example: a progress of 0 plays at once even when finishing is set. A progress of
            // 3000 with finishing set seeks to seekPositionFor(3000) instead, and play waits for
            // onSeek.
            if (activity.progressBar.getProgress() == 0 || !activity.finishing) {
                VideoViewPlayingActivity.dlnaProvider.play();
                if (activity.finishing)
                    activity.mainHandler.sendEmptyMessage(15);
            } else
                VideoViewPlayingActivity.dlnaProvider.seek(VideoViewPlayingActivity.seekPositionFor(activity,
                        activity.progressBar.getProgress()));
        }
    }

    @Override
    public void onSetVolume(boolean isSuccessful, int errorCode, String msg) {
        // Reading the volume back after a successful set lets onGetVolume refresh the bar with the
        // renderer's value.
        if (isSuccessful)
            VideoViewPlayingActivity.dlnaProvider.getVolume();
        super.onSetVolume(isSuccessful, errorCode, msg);
    }

    @Override
    public void onStop(boolean isSuccessful, int errorCode, String msg) {
        super.onStop(isSuccessful, errorCode, msg);
        if (isSuccessful)
            activity.userPaused = false;
    }
}
