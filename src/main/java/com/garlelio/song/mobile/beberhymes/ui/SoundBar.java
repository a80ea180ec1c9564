/*
 * Draws the music stream volume as a fraction of its maximum and can set, restore and briefly show
 * it. refresh reads the level from AudioManager and invalidates; setVolume and resetVolume change
 * the stream and then refresh; show makes the bar visible and posts hideTask to put back the
 * earlier visibility. savedVolume links setVolume to resetVolume, and the showing flag links show
 * to hideTask.
 */
package com.garlelio.song.mobile.beberhymes.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar showing the music stream volume: a grey track filled in white up to the current level,
 * from the bottom when the view is taller than wide, else from the left.
 */
public class SoundBar extends View {

	private static final long SHOW_TIME = 2000;

	private final AudioManager audioManager;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Runs on the UI thread through postDelayed, and clears showing first so the next show records
	 * the visibility again.
	 */
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			showing = false;
			setVisibility(visibilityBeforeShow);
		}
	};
	/** Visibility to go back to when a show() ends. */
	private int visibilityBeforeShow = View.GONE;
	private boolean showing;
	/** Fraction 0..1 of the maximum volume that is drawn. */
	private float level;
	/** Stream volume before setVolume first changed it, or -1. */
	private int savedVolume = -1;

	public SoundBar(Context context) {
		this(context, null);
	}

	public SoundBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		refresh();
	}

	/** Reads the music stream volume again and redraws. */
	public void refresh() {
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// A zero maximum gives level 0 rather than a division by zero.
		level = max > 0 ? (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0;
		invalidate();
	}

	/** Sets the music stream to volume percent (0..100) of its maximum, e.g. a renderer's volume. */
	public void setVolume(int volume) {
		// Only the first call saves the volume, so after several calls resetVolume still returns
		// to the level from before them all.
		if (savedVolume < 0) {
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Integer maths, then clamped to 0..max; 50 with max 15 gives 750 / 100 = 7, and 150 gives
		// 22, which is cut to 15.
		int value = Math.max(0, Math.min(max, volume * max / 100));
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
		refresh();
	}

	/** Puts back the stream volume that setVolume replaced, if any. */
	public void resetVolume() {
		if (savedVolume >= 0) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			savedVolume = -1;
		}
		refresh();
	}

	/**
	 * Shows the bar for two seconds; then it goes back to the visibility it had before, so a bar
	 * that was hidden hides itself again.
	 */
	public void show() {
		refresh();
		// A show during a show keeps the first saved visibility, so a bar that was hidden does not
		// stay visible.
		if (!showing) {
			visibilityBeforeShow = getVisibility();
			showing = true;
		}
		setVisibility(View.VISIBLE);
		// Removing the pending hide restarts the two seconds from now.
		removeCallbacks(hideTask);
		postDelayed(hideTask, SHOW_TIME);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		float left = getPaddingLeft();
		float top = getPaddingTop();
		paint.setColor(Color.GRAY);
		canvas.drawRect(left, top, left + w, top + h, paint);
		paint.setColor(Color.WHITE);
		// Tall bars fill upward: with h 100 and level 0.3, the white part runs from top + 70 to
		// top + 100.
		if (h > w) {
			canvas.drawRect(left, top + h * (1 - level), left + w, top + h, paint);
		} else {
			canvas.drawRect(left, top, left + w * level, top + h, paint);
		}
	}
}
