/*
 * Each constant carries the drawable id of its mode button.
 */
package com.garlelio.song.mobile.beberhymes.enumeration;

import com.garlelio.song.mobile.R;

/**
 * Playlist play modes, cycled by the mode button in the order loop, single, random.
 */
public enum PlayMode {
	LOOPMODE(R.drawable.play_mode_loop), SINGLEMODE(R.drawable.play_mode_single), RANDOMMODE(R.drawable.play_mode_random);

	private final int iconResId;

	private PlayMode(int iconResId) {
		this.iconResId = iconResId;
	}

	/** The mode after this one; RANDOMMODE wraps round to LOOPMODE. */
	public PlayMode nextMode() {
		PlayMode[] modes = values();
		// Wraps by modulo over declaration order, e.g. RANDOMMODE has ordinal 2, (2+1)%3 = 0 gives
		// LOOPMODE; reordering the constants changes the cycle.
		return modes[(ordinal() + 1) % modes.length];
	}

	/** Drawable of the mode button for this mode. */
	public int getIconResources() {
		return iconResId;
	}
}
