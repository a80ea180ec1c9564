/*
 * Reacts to storage media broadcasts. On eject or mount it records the new SD card state in the
 * static UrlFactory.sdCardState and shows a toast. Then, for every received action, it marks
 * StorageState as changed and sends a "com.garlelio.song.sdcard_state" broadcast.
 */
package com.garlelio.song.mobile.beberhymes.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garlelio.song.comm.StorageState;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.enumeration.SDCardState;

public class UsbBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Intent stateIntent = new Intent();
        stateIntent.setAction("com.garlelio.song.sdcard_state");
		if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
			Logger.log(UsbBroadCastReceiver.class, "SD卡被移除");
			Toast.makeText(context, "SD卡被移除", Toast.LENGTH_SHORT).show();
			UrlFactory.sdCardState = SDCardState.OUT;
		} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			Logger.log(UsbBroadCastReceiver.class, "SD卡插入");
			Toast.makeText(context, "SD卡插入", Toast.LENGTH_SHORT).show();
			UrlFactory.sdCardState = SDCardState.IN;
		}
		// This and the broadcast run for any action, including actions other than eject and mount,
		// which leave sdCardState unchanged.
		StorageState.setChanged(true);
		context.sendBroadcast(stateIntent);
		
	}

}
