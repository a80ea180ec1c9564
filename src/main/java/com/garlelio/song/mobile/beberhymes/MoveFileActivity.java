/*
 * Moves the video folder under the default storage path to the path StorageUtil picks, then
 * continues to the home screen. setupContent compares the folder's size with the free space at the
 * target and starts MoveFileTask on TaskExecutor only if the folder fits; lack of space or any
 * exception goes straight to HomeActivity. The handler is created with this activity when the
 * object is constructed.
 */
package com.garlelio.song.mobile.beberhymes;

import android.os.Handler;
import android.os.StatFs;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseActivity;
import com.garlelio.song.mobile.beberhymes.exception.EmptyFileException;
import com.garlelio.song.mobile.beberhymes.exception.SDCardException;
import com.garlelio.song.mobile.beberhymes.util.FileUtils;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;
import com.garlelio.song.mobile.beberhymes.util.TaskExecutor;

import java.io.File;
import java.io.IOException;

public class MoveFileActivity extends BaseActivity {

	ProgressBar progressBar;

	TextView progressText;

	File targetDir;

	Handler handler = new FileNameHandler(this);

	/**
	 * Free space in megabytes is block size in MB times available blocks; for example, 4096-byte
	 * blocks with 256000 free give 0.00390625 × 256000 = 1000. A null stat gives 0.
	 */
	private float availableMegabytes(StatFs stat) {
		if (stat != null) {
			float blockMegabytes = 1.0f * (float) stat.getBlockSize() / 1024 / 1024;
			return blockMegabytes * stat.getAvailableBlocks();
		}
		return 0.0f;
	}

	private float availableSpaceMb() throws SDCardException {
		StatFs sdInfo = new StatFs(StorageUtil.getStoragePath(this) + "/bebe/BebeVideo/");
		return availableMegabytes(sdInfo);
	}

	@Override
	public void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressText = (TextView) findViewById(R.id.text);
	}

	/**
	 * Copies each top-level entry of oldPath into newPath, then deletes targetDir and opens the
	 * home screen even if the delete throws. A missing or non-directory source returns without
	 * navigating, and an empty one throws EmptyFileException.
	 */
	protected void moveFiles(File oldPath, File newPath)
			throws EmptyFileException {
		if (oldPath == null || !oldPath.exists() || !oldPath.isDirectory()) {
			return;
		}

		File[] files = oldPath.listFiles();
		int len = files.length;

		if (len <= 0) {
			throw new EmptyFileException();
		}

		for (int i = 0; i < len; i++) {
			File source = files[i];
			File dest = new File(newPath, source.getName());
			FileUtils.copyRecursively(source, dest);
		}

		try {
			FileUtils.deleteRecursively(targetDir);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			openActivity(HomeActivity.class);
		}
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void setupContent() {
		setContentView(R.layout.activity_movefile);
		initViews(); // bound before MoveFileTask, which runs at once, reaches them

		try {
			targetDir = new File(StorageUtil.getDefaultStoragePath()
					+ "/bebe/BebeVideo/");
			long size = FileUtils.getFolderSize(targetDir);

			// Bytes become megabytes; for example, 524288000 bytes gives 500. The move starts only
			// if that is strictly less than the free space.
			float fileSize = (float) size / (1024 * 1024);
			float spaceMb = availableSpaceMb();
			if (fileSize < spaceMb) {
				TaskExecutor.getInstance().execute(new MoveFileTask(this));
			} else {
				openActivity(HomeActivity.class);
			}
		} catch (SDCardException e) {
			e.printStackTrace();
			openActivity(HomeActivity.class);
		} catch (Exception e) {
			e.printStackTrace();
			openActivity(HomeActivity.class);
		}
	}

}
