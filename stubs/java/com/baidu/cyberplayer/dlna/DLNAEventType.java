// Stand-in for the DLNA SDK: kinds of events a render device reports.
package com.baidu.cyberplayer.dlna;

public enum DLNAEventType {
	/** Value "playing", "paused_playback", "stopped" or "transitioning". */
	RENDER_STATE_UPDATE,
	/** Value "h:mm:ss". */
	DURATION_UPDATE,
	/** Value "h:mm:ss". */
	POSITION_UPDATE
}
