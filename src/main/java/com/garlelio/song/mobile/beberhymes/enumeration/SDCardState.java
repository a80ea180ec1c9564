/*
 * Two-valued state of the SD card, either IN or OUT.
 */
package com.garlelio.song.mobile.beberhymes.enumeration;

public enum SDCardState {
	IN, OUT
}
