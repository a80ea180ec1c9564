/*
 * Callback type that BebeCheckBox calls with itself and its new checked state.
 */
package com.garlelio.song.mobile.beberhymes.ui;

import android.view.View;

/**
 * Told by {@link BebeCheckBox} when a tap changes its state.
 */
public interface CheckedChangeListener {
	void onCheckedChanged(View v, boolean isChecked);
}
