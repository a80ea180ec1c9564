// Stand-in for the DLNA SDK: finds no render device, so playback stays on the phone.
package com.baidu.cyberplayer.dlna;

import android.content.Context;

public class DLNAProviderFactory {

	public static IDLNAServiceProvider getProviderInstance(Context context) {
		return new NoDeviceProvider();
	}

	/**
	 * No render device is ever found or selected, so no command reaches one and no listener is
	 * called back.
	 */
	private static class NoDeviceProvider implements IDLNAServiceProvider {
		public void initialize(String accessKey, String secretKey) {
		}

		public void addEventListener(DLNADeviceEventListener listener) {
		}

		public void addActionCallBack(DLNAActionListener listener) {
		}

		public void enableDLNA() {
		}

		public void disableDLNA() {
		}

		public void setMediaURI(String uri) {
		}

		public void play() {
		}

		public void pause() {
		}

		public void stop() {
		}

		public void seek(String position) {
		}

		public void setVolume(int volume) {
		}

		public void getVolume() {
		}
	}
}
