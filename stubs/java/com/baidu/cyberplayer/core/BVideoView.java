// Stand-in for the video SDK's player view: plays with Android's MediaPlayer on a SurfaceView.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Video view whose positions and durations are in seconds. Callers may use it from any thread:
 * the MediaPlayer work is posted to the main thread in call order, and the listeners are called
 * there.
 */
public class BVideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	public interface OnPreparedListener {
		void onPrepared();
	}

	public interface OnCompletionListener {
		void onCompletion();
	}

	public interface OnErrorListener {
		boolean onError(int what, int extra);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer player;
	private boolean prepared;
	private boolean startWhenPrepared;
	/** Milliseconds to seek to once prepared. */
	private int seekWhenPrepared;
	private SurfaceHolder surface;
	private OnPreparedListener preparedListener;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;

	public BVideoView(Context context) {
		this(context, null);
	}

	public BVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Keys of the SDK; Android's player needs none. */
	public static void setAKSK(String accessKey, String secretKey) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	/** Android's player picks its decoder itself. */
	public void setDecodeMode(int mode) {
	}

	/** There is no cache to show. */
	public void showCacheInfo(boolean show) {
	}

	/** Opens an http URL, a local path or a file:// URL; playback waits for start(). */
	public void setVideoPath(final String path) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				release();
				player = new MediaPlayer();
				player.setOnPreparedListener(BVideoView.this);
				player.setOnCompletionListener(BVideoView.this);
				player.setOnErrorListener(BVideoView.this);
				player.setDisplay(surface);
				try {
					player.setDataSource(path);
					player.prepareAsync();
				} catch (IOException | IllegalArgumentException e) {
					errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
			}
		});
	}

	public void start() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (prepared) {
					player.start();
				} else {
					startWhenPrepared = true;
				}
			}
		});
	}

	public void resume() {
		start();
	}

	public void pause() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				startWhenPrepared = false;
				if (prepared && player.isPlaying()) {
					player.pause();
				}
			}
		});
	}

	/** Releases the player, then reports completion. */
	public void stopPlayback() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				release();
				completionListener.onCompletion();
			}
		});
	}

	/** @param seconds position to play from */
	public void seekTo(final int seconds) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (prepared) {
					player.seekTo(seconds * 1000);
				} else {
					seekWhenPrepared = seconds * 1000;
				}
			}
		});
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	/** @return seconds played, 0 before the video is prepared */
	public int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() / 1000 : 0;
	}

	/** @return length in seconds, 0 before the video is prepared */
	public int getDuration() {
		return prepared ? player.getDuration() / 1000 : 0;
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		startWhenPrepared = false;
		seekWhenPrepared = 0;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (seekWhenPrepared > 0) {
			mp.seekTo(seekWhenPrepared);
		}
		if (startWhenPrepared) {
			mp.start();
		}
		preparedListener.onPrepared();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completionListener.onCompletion();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prepared = false;
		return errorListener.onError(what, extra);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
