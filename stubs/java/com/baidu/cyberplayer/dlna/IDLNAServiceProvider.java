// Stand-in for the DLNA SDK: commands for the selected render device.
package com.baidu.cyberplayer.dlna;

public interface IDLNAServiceProvider {
	void initialize(String accessKey, String secretKey);

	void addEventListener(DLNADeviceEventListener listener);

	void addActionCallBack(DLNAActionListener listener);

	void enableDLNA();

	void disableDLNA();

	void setMediaURI(String uri);

	void play();

	void pause();

	void stop();

	/** @param position "HH:MM:SS" */
	void seek(String position);

	/** @param volume 0..100 */
	void setVolume(int volume);

	/** The result arrives by DLNAActionListener.onGetVolume. */
	void getVolume();
}
