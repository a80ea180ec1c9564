/*
 * Sets up one video download off the main thread and hands it to a Downloader. execute queues
 * start on TaskExecutor; start either splits a new file into THREAD_COUNT ranges saved through
 * DownloadDao or, for an id that already has rows, rebuilds fileSize and complete from them. It
 * then registers the Downloader in UrlFactory.downloaders before telling the listener and starting
 * it. progress, fileSize and complete are package-private, open to the DownloadTaskListener that
 * receives this task.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.download.DownloadInfo;
import com.garlelio.song.mobile.beberhymes.repository.DownloadDao;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One video download: <storage dir><name>.mp4 from bean.getMp4Url(), split into THREAD_COUNT
 * ranges kept in download_info, so a later task for the same id resumes where they stopped.
 */
public class DownloadTask {

	private static final int THREAD_COUNT = 3;

	/** Bytes written by this task's workers. */
	int progress;
	/**
	 * Total bytes: from the server for a new download, or the largest range end plus one on
	 * resume.
	 */
	int fileSize;
	/** Bytes already on disk when this task started. */
	int complete;
	VideoBean bean;
	Context context;
	VideoDownloadListener tasklistener;
	private final SharedPreferences preferences;

	public DownloadTask(Context context, VideoDownloadListener tasklistener, VideoBean bean,
			SharedPreferences preferences) {
		this.context = context;
		this.tasklistener = tasklistener;
		this.bean = bean;
		this.preferences = preferences;
	}

	/**
	 * Prepares and starts the download on a background thread: the size comes from the server,
	 * and the Downloader is put in UrlFactory.downloaders under the video id.
	 */
	public void execute() {
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				// Everything in start, listener callbacks included, runs on the executor thread,
				// not the UI thread.
				start();
			}
		});
	}

	private void start() {
		try {
			int id = bean.getId();
			// The is_save_local preference picks the folder through UrlFactory; mkdirs changes
			// nothing when the folder exists.
			String dir = UrlFactory.getStorageDir(preferences.getBoolean("is_save_local", false), context);
			new File(dir).mkdirs();
			String localfile = dir + bean.getName() + ".mp4";

			DownloadDao dao = DownloadDao.getInstance(context);
			List<DownloadInfo> infos = dao.queryDownloadInfos(id);
			if (infos.isEmpty()) {
				fileSize = fetchFileSize(bean.getMp4Url());
				// Without a usable Content-Length no ranges can be made, so the task ends with
				// onError and no Downloader.
				if (fileSize <= 0) {
					tasklistener.onError();
					return;
				}
				// The last range takes the remainder: 10 bytes give block 3 and ranges 0-2, 3-5
				// and 6-9. Below THREAD_COUNT bytes block is 0, so the first ranges end before
				// they start and the last covers the whole file.
				int block = fileSize / THREAD_COUNT;
				infos = new ArrayList<DownloadInfo>();
				for (int i = 0; i < THREAD_COUNT; i++) {
					int start = i * block;
					int end = (i == THREAD_COUNT - 1) ? fileSize - 1 : (i + 1) * block - 1;
					infos.add(new DownloadInfo(i, start, end, 0, bean.getMp4Url(), bean.getName(),
							bean.getIconUrl(), id));
				}
				dao.insertDownloadInfos(infos);
			} else {
				for (DownloadInfo info : infos) {
					// Sums what earlier runs finished; rows with 100, 0 and 50 bytes done give
					// complete 150.
					complete += info.getCompleteSize();
					fileSize = Math.max(fileSize, info.getEndPos() + 1);
				}
			}

			Downloader downloader = new Downloader(context, localfile, id, new DownloadTaskListener(this));
			// Registered before download starts, so the map holds it by id while the workers run.
			UrlFactory.downloaders.put(id, downloader);
			tasklistener.onStart();
			downloader.download();
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O failure during setup reaches the listener as onError.
			tasklistener.onError();
		}
	}

	/**
	 * Content-Length of the file, from a HEAD request or, if that gives none, a GET.
	 */
	private static int fetchFileSize(String address) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("HEAD");
		// getContentLength gives -1 when the header is absent.
		int length = conn.getContentLength();
		conn.disconnect();
		if (length <= 0) {
			// Without setRequestMethod the second request is a GET; only its headers are read
			// before it disconnects.
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(5000);
			length = conn.getContentLength();
			conn.disconnect();
		}
		return length;
	}

	public VideoBean getBean() {
		return bean;
	}

	public int getProgress() {
		return progress;
	}

	public int getComplete() {
		return complete;
	}

	public int getFileSize() {
		return fileSize;
	}
}
