/*
 * Holds one process-wide flag, written only through the static setter; no instance state is
 * involved.
 */
package com.garlelio.song.comm;

/**
 * Set when the SD card was mounted or removed (UsbBroadCastReceiver).
 */
public class StorageState {

	private static boolean changed = false;

	public static void setChanged(boolean changed) {
		StorageState.changed = changed;
	}
}
