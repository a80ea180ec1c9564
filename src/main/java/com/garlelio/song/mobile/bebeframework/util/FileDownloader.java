/*
 * Downloads a URL into a file over HTTP with optional resume. With resume on, the existing file's
 * length becomes a Range request; otherwise any old file is deleted. A 200 or 206 body is streamed
 * to the file with throttled progress, then onComplete fires. Any other status, and every error,
 * reaches the caller as a throwable. The return value counts only the bytes written by this call.
 */
package com.garlelio.song.mobile.bebeframework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class FileDownloader {

	@SuppressWarnings("deprecation")
	public static long download(String url, File file, boolean enableResume, DownloadListener listener) {

		// -1 stays negative only when the status is neither 200 nor 206. The check after the
		// streams close turns that into an exception.
		long completeSize = -1;

		try { // -----------------------------------------

			int resumeFrom = 0;

			// check file exists
			if (!enableResume && file.exists() && file.isFile()) {
				file.delete();
			}

			if (enableResume && file.exists() && file.isFile()) {
				FileInputStream fis = new FileInputStream(file);
				// available() on a fresh FileInputStream serves as the byte count already on disk,
				// which becomes the resume offset.
				resumeFrom = fis.available();
				if (fis != null) {
					fis.close();
				}
			}

			int TIME_OUT = 1000 * 10;
			int READ_TIME_OUT = 1000 * 40;
			// create client
			HttpGet httpGet = new HttpGet(url);
			httpGet.addHeader("User-Agent", "Android");

			if (resumeFrom > 0) {
				// For 4096 bytes on disk this builds bytes=4096-, asking for the rest of the file.
				String resume = new StringBuilder().append("bytes=").append(resumeFrom).append("-").toString();
				httpGet.addHeader("RANGE", resume);
			}
			BasicHttpParams httpParams = new BasicHttpParams();
			httpParams.setParameter("http.protocol.handle-redirects", true);
			httpParams.setParameter("http.protocol.max-redirects", 3);
			HttpConnectionParams.setConnectionTimeout(httpParams, TIME_OUT);
			HttpConnectionParams.setSoTimeout(httpParams, READ_TIME_OUT);

			DefaultHttpClient client = new DefaultHttpClient(httpParams);

			// get file
			InputStream is = null;
			FileOutputStream fos = null;

			HttpResponse response = client.execute(httpGet);

			// Only status 200 or, for a resumed range, 206 is written to the file. Any other status
			// leaves completeSize at -1.
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK || status == HttpStatus.SC_PARTIAL_CONTENT) {
				completeSize = 0;

				is = response.getEntity().getContent();
				long fullSize = response.getEntity().getContentLength();

				Header encoding = response.getFirstHeader("Content-Encoding");
				// A gzip-encoded body is unwrapped here so the file receives the decoded bytes.
				if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
					is = new GZIPInputStream(is);
				}

				// write to file
				fos = new FileOutputStream(file, status == HttpStatus.SC_PARTIAL_CONTENT);
				// The stream above appends only when the server sends the asked range; a whole
				// body (200) replaces the partial file.
				int length = 1024;
				byte[] buffer = new byte[length];
				int readed = 0;

				long time = 0;
				long curTime = 0;

				while ((readed = is.read(buffer)) > 0) {
					fos.write(buffer, 0, readed);
					fos.flush();
					completeSize += readed;

					if (listener != null) {
						// For a 206, fullSize is the length of the requested range; 512000 of
						// 1024000 bytes reports 50.
						int progress = (int) ((completeSize * 100) / fullSize);
						curTime = System.currentTimeMillis();
						// The first chunk reports at once; later chunks report only when over 1000
						// ms have passed since the last report, so no final 100 is guaranteed
						// before onComplete.
						if (time == 0) {
							time = curTime;
							listener.onProgress(progress);
						} else {
							long delta = 1000;
							if ((curTime - time) > delta) {
								time = curTime;
								listener.onProgress(progress);
							}
						}
					}
				}
			}

			// safely close
			if (fos != null)
				fos.close();

			if (is != null)
				is.close();

			if (completeSize < 0) {
				// This exception is caught below and rethrown unchanged.
				throw new Exception("Download file fail: " + url);
			} else {
				if (listener != null) {
					listener.onComplete();
				}
			}

		} catch (Throwable e) {
			// The generic call lets the catch compile without a throws clause; the original
			// Throwable, checked or not, reaches the caller as is.
			throw FileDownloader.<RuntimeException>rethrow(e);
		}
		return completeSize;
	}

	// 不声明受检异常地把异常原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}

}
