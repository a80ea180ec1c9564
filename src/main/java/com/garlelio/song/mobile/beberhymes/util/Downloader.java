/*
 * Runs the ranged download of one video file under a shared state flag. download reads the saved
 * ranges from DownloadDao and queues a RangeDownloadWorker on TaskExecutor for each one not yet
 * complete. pause and delete only change state, which the workers read, and delete also removes
 * the rows. All worker callbacks pass through a SerialChunkListener, so the outer listener gets
 * them one at a time.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlelio.song.mobile.beberhymes.download.DownloadInfo;
import com.garlelio.song.mobile.beberhymes.listener.ResultCallback;
import com.garlelio.song.mobile.beberhymes.repository.DownloadDao;

import java.io.File;
import java.util.List;

/**
 * Ranged download of one video file by several RangeDownloadWorkers, one per download_info row.
 * Each start reads the rows again, so a worker resumes after the bytes its row says are done.
 * The workers stop at their next chunk once state is PAUSED or DELETED.
 */
public class Downloader {

	/**
	 * INIT is only the starting value; this class sets DOWNLOADING, PAUSED and DELETED.
	 */
	static final int INIT = 1;
	static final int DOWNLOADING = 2;
	static final int PAUSED = 3;
	static final int DELETED = 4;

	Context context;
	String localfile;
	/** Row progress listener (DownloadListAdapter); null while no row shows this download. */
	ResultCallback progresslistener;
	/**
	 * volatile because it is written here and read by the worker threads.
	 */
	volatile int state = INIT;

	private final int videoId;
	private final DownloadChunkListener chunkListener;

	Downloader(Context context, String localfile, int videoId, DownloadChunkListener chunkListener) {
		this.context = context;
		this.localfile = localfile;
		this.videoId = videoId;
		// the workers report from their own threads; the listener adds to shared counters
		this.chunkListener = new SerialChunkListener(chunkListener);
	}

	/**
	 * True if the active network is a mobile one (workers then need "is_3g_on").
	 */
	public boolean isMobileAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network counts as not mobile.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Starts (or resumes) a worker for every unfinished range. Does nothing while running.
	 */
	public void download() {
		// Guards against a second set of workers for the same ranges.
		if (state == DOWNLOADING) {
			return;
		}
		// Set before queuing, so a second call made during the loop returns early.
		state = DOWNLOADING;
		List<DownloadInfo> infos = DownloadDao.getInstance(context).queryDownloadInfos(videoId);
		for (DownloadInfo info : infos) {
			// Range ends are inclusive: start 0 and end 99 give 100 bytes, so a row with
			// completeSize 100 gets no worker.
			int length = info.getEndPos() - info.getStartPos() + 1;
			if (info.getCompleteSize() < length) {
				TaskExecutor.getInstance().execute(new RangeDownloadWorker(this, info.getThreadId(),
						info.getStartPos(), info.getEndPos(), info.getCompleteSize(), info.getUrl(),
						chunkListener));
			}
		}
	}

	public void pause() {
		state = PAUSED;
	}

	public boolean isDownloading() {
		return state == DOWNLOADING;
	}

	public boolean isPaused() {
		return state == PAUSED;
	}

	/**
	 * Stops the workers and drops the saved ranges of videoId. The file stays (a finished
	 * download is deleted from here too).
	 */
	public void delete(int videoId) {
		state = DELETED;
		// The rows go at once, and the workers see DELETED at their next chunk.
		DownloadDao.getInstance(context).deleteDownloadInfo(videoId);
	}

	public void setProgressListener(ResultCallback listener) {
		this.progresslistener = listener;
	}

	public DownloaderInfo getDownloaderInfo() {
		// Only the file name, without its folder.
		return new DownloaderInfo(new File(localfile).getName());
	}

	/**
	 * What a downloader writes: the name of its local file.
	 */
	public static class DownloaderInfo {
		private final String fileName;

		DownloaderInfo(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	/**
	 * Passes the workers' callbacks on one at a time.
	 */
	private static class SerialChunkListener implements DownloadChunkListener {
		private final DownloadChunkListener target;

		SerialChunkListener(DownloadChunkListener target) {
			this.target = target;
		}

		/**
		 * The lock is this wrapper, one per Downloader, so the workers of one download never run
		 * target callbacks at the same time; different downloads are not serialized against each
		 * other.
		 */
		public synchronized void onStart() {
			target.onStart();
		}

		public synchronized void onStop() {
			target.onStop();
		}

		public synchronized void onProgress(String url, int size) {
			target.onProgress(url, size);
		}
	}
}
