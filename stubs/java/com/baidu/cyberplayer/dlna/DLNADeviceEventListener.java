// Stand-in for the DLNA SDK: receives events of the render device.
package com.baidu.cyberplayer.dlna;

public interface DLNADeviceEventListener {
	void onEventReceived(DLNAEventType type, String value);
}
