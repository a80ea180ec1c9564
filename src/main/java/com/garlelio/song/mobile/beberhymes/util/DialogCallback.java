/*
 * Receives the confirm or cancel outcome, called after the dialog is dismissed.
 */
package com.garlelio.song.mobile.beberhymes.util;

/**
 * Answer of a confirm dialog from DialogUtil.showConfirm.
 */
public interface DialogCallback {

	public void onConfirm();

	public void onCancel();
}
