/*
 * Shows the name of the File carried in each message as the move activity's progress text;
 * message.obj must be a File.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class FileNameHandler extends Handler {
	final MoveFileActivity activity;

	FileNameHandler(MoveFileActivity moveFileActivity) {
		this.activity = moveFileActivity;
	}

	public void handleMessage(Message message) {
		File file = (File) message.obj;
		this.activity.progressText.setText("正在转移文件：" + file.getName());
	}
}
