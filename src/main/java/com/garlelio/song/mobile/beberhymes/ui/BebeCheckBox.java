/*
 * An ImageView kept clickable so that each tap reaches performClick, which flips the checked flag,
 * mirrors it into the selected state and then tells the listener.
 */
package com.garlelio.song.mobile.beberhymes.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image that works as a check box. The state shows as the selected state, so a selector drawable
 * with state_selected draws it. A tap toggles it and tells the listener; setChecked does not.
 */
public class BebeCheckBox extends ImageView {

	private boolean checked;
	private CheckedChangeListener listener;

	public BebeCheckBox(Context context) {
		super(context);
		setClickable(true);
	}

	public BebeCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		setSelected(checked);
	}

	public void setOnCheckedChangeListener(CheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// The state flips before the listener call, so onCheckedChanged receives the new value; a
		// box that was false passes true, and super then runs any OnClickListener.
		setChecked(!checked);
		if (listener != null) {
			listener.onCheckedChanged(this, checked);
		}
		return super.performClick();
	}
}
