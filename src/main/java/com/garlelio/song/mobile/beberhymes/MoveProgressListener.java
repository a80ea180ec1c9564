/*
 * Forwards copy progress: each copied file goes as the message object to the activity's handler,
 * and the running total sets the progress bar.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Message;

import com.garlelio.song.mobile.beberhymes.util.FileCopyListener;

import java.io.File;

class MoveProgressListener implements FileCopyListener{
	final MoveFileTask task;
	MoveProgressListener(MoveFileTask task) {
		this.task=task;
	}
	@Override
	public void onProgress(long total, File file) {
		Message msg=Message.obtain();
		msg.obj=file;
		task.activity.handler.sendMessage(msg);
		task.activity.progressBar.setProgress((int)total);
	}

}
