/*
 * Downloads one URL to a local path on an AsyncTask thread and reports progress and outcome
 * through an optional DownloadListener and toasts. downloadFile streams the data in 1 KB reads,
 * publishes a percent of the server's content length after each read, and marks the run failed on
 * an exception or a size mismatch. notifyFinished then either shows a toast with a name derived
 * from the file and calls onFinished, or deletes the file and calls onError. On cancellation
 * onCancelled runs instead and deletes the file. setListener must be called before execute for
 * onStart to be delivered.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask {
	private Context context = null;
	private String url = null;
	private String localPath = null;
	private DownloadListener listener;
	private int totalLength = 0;
	/**
	 * Written on the background thread in downloadFile and read on the main thread in
	 * notifyFinished.
	 */
	private boolean failed = false;

	public FileDownloadTask(Context context, String url, String localPath) {
		this.url = url;
		this.localPath = localPath;
		this.context = context;
	}
	
	protected String downloadFile(String... params) {
		try {
			URL url = new URL(this.url);
			// Open connection
			URLConnection urlConnection = url.openConnection();
			urlConnection.connect();
			totalLength = urlConnection.getContentLength();
			// input stream to read file - with 8k buffer
			BufferedInputStream bis = new BufferedInputStream(url.openStream());
			// Output stream to write file
			FileOutputStream fOut = new FileOutputStream(localPath);
			
			byte data[] = new byte[1024];
			int count;
			long downloadedSize = 0;
			while ((count = bis.read(data, 0, data.length)) != -1) {
				if (isCancelled()) {
					break;
				}
				downloadedSize += count;
				// Example: with totalLength 2048, the first 1024 bytes publish 50. The percent is
				// published before the chunk is written.
				publishProgress(new Integer[] { (int) (downloadedSize * 100 / (totalLength)) });
				fOut.write(data, 0, count);
			}
			fOut.flush();
			fOut.close();
			bis.close();
			if (isCancelled()) {
				// On a cancelled run failed stays false. The result goes unused because
				// onCancelled runs instead of onPostExecute.
				failed = false;
				return null;
			}
			File localFile = new File(localPath);
			long fileLength = localFile.length();
			
			// -1: the server sent no length to compare with
			if (totalLength >= 0 && fileLength != totalLength) {
				failed = true;
				localFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}
		return null;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	protected void notifyFinished(String result) {
			super.onPostExecute(result);
			
			Log.d("test", "post execute");
			if (!isCancelled()) {
				
				if (!failed ) {
					Log.d("test", "rddownloadfile finish");
					// strip the extension, then the part after the last '_' for the toast text
					File downloadedFile = new File(localPath);
					// Example: "Song_01.MP3" lowercases to "song_01.mp3", which gives fileName
					// "song_01" for onFinished and groupName "song" for the toast.
					String lowerName = downloadedFile.getName().toLowerCase();
					int lastDot = lowerName.lastIndexOf('.');
					String fileName = lowerName;
					if (lastDot >= 0) {
						fileName = lowerName.substring(0, lastDot);
					}
					int lastUnderLine = fileName.lastIndexOf('_');
					String groupName = fileName;
					if (lastUnderLine >= 0) {
						groupName = fileName.substring(0, lastUnderLine);
					}
					Toast.makeText(context, groupName + "下载完成。", Toast.LENGTH_LONG).show();
					if (listener != null) {
						listener.onFinished(fileName);
					}
				} else {
					// download failed
					Toast.makeText(context, "网络出故障啦，请稍后重试。", Toast.LENGTH_LONG)
							.show();
					Log.d("test", "rddownloadfile error");
					File file = new File(localPath);
					file.delete();
					if (listener != null) {
						listener.onError();
					}
				}
			}
	}

	protected void updateProgress(Integer... values) {
			super.onProgressUpdate(values);
			if (listener != null) {
				listener.onProgress(values[0], totalLength);
			}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadFile();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		Log.d("test", "rddownloadfile cancle");

		// The partial file is removed before the listener is told about the cancellation.
		File file = new File(localPath);
		file.delete();
		if (listener != null) {
			listener.onCancelled();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyFinished((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.d("test", "rddownloadfile start");
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Integer[]) values);
	}

}
