/*
 * Moves the activity's target directory into bebe/BebeVideo under the storage root, creating that
 * folder first. A progress bar is sized to the source folder size and advanced through a copy
 * listener.
 */
package com.garlelio.song.mobile.beberhymes;

import com.garlelio.song.mobile.beberhymes.exception.EmptyFileException;
import com.garlelio.song.mobile.beberhymes.exception.SDCardException;
import com.garlelio.song.mobile.beberhymes.util.FileUtils;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;

import java.io.File;

class MoveFileTask implements Runnable{
	final MoveFileActivity activity;
	MoveFileTask(MoveFileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		try {
			File path = new File(StorageUtil.getStorageRoot(activity)+ "/bebe/BebeVideo/");
			if (!path.exists())
				path.mkdirs();
			
			final float max=FileUtils.getFolderSize(activity.targetDir);
			activity.progressBar.setMax((int)max);
			final MoveProgressListener progressListener=new MoveProgressListener(this);
			// The listener is registered statically on StorageUtil before moveFiles starts, so
			// copy progress reaches this task's activity.
			StorageUtil.setCopyListener(progressListener);
			activity.moveFiles(activity.targetDir, path);
		} catch (EmptyFileException e) {
			e.printStackTrace();
			// nothing to move
			activity.openActivity(HomeActivity.class);
		} catch (SDCardException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} 
	}

	
}
