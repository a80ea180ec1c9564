// Stand-in for the DLNA SDK: results of the actions sent to a render device.
package com.baidu.cyberplayer.dlna;

public interface DLNAActionListener {
	void onSelectRenderDevice(boolean isSUCCESS, int statusCode, String resultMsg);

	void onSetMediaURI(boolean isSUCCESS, int statusCode, String resultMsg);

	void onEnableDLNA(boolean isSUCCESS, int statusCode, String resultMsg);

	void onDisableDLNA(boolean isSUCCESS, int statusCode, String resultMsg);

	void onPlay(boolean isSUCCESS, int statusCode, String resultMsg);

	void onPause(boolean isSUCCESS, int statusCode, String resultMsg);

	void onStop(boolean isSUCCESS, int statusCode, String resultMsg);

	void onSeek(boolean isSUCCESS, int statusCode, String resultMsg);

	void onSetMute(boolean isSUCCESS, int statusCode, String resultMsg);

	void onGetMute(boolean isSUCCESS, boolean currentMute, int statusCode, String resultMsg);

	void onSetVolume(boolean isSUCCESS, int statusCode, String resultMsg);

	void onGetVolume(boolean isSUCCESS, int currentVolume, int statusCode, String resultMsg);

	void onGetSupportedProtocols(boolean isSUCCESS, String resultAnnouce, int statusCode,
			String resultMsg);
}
