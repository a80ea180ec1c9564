/*
 * Downloads one byte range of a multi-part download into the Downloader's shared local file,
 * resuming after the bytes this range already has. Each 4 KB read is written at its offset. The
 * new completed count is saved to DownloadDao, and the Downloader's progress listener and the
 * chunk listener are notified. The worker stops when the Downloader's state becomes deleted or
 * paused. The transfer only runs when no mobile connection is available or the "is_3g_on"
 * preference is set; otherwise the worker just reports onResult. An IOException pauses the whole
 * Downloader.
 */
package com.garlelio.song.mobile.beberhymes.util;

import android.content.Context;

import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.beberhymes.repository.DownloadDao;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RangeDownloadWorker implements Runnable
{
  private int threadId;
  private int startOffset;
  private int endOffset;
  /**
   * Bytes of this range already written. They are saved per thread id and URL so that a later
   * worker can resume after them.
   */
  private int downloadedBytes;
  private String url;
  private DownloadChunkListener listener;
  final Downloader downloader;
  
  public RangeDownloadWorker(Downloader downloader, int threadId, int startOffset, int endOffset, int downloadedBytes, String url, DownloadChunkListener listener)
  {
    this.downloader = downloader;
    this.threadId = threadId;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.downloadedBytes = downloadedBytes;
    this.url = url;
    this.listener = listener;
  }
  
  public void run()
  {
    this.listener.onStart();
    boolean is3gOn = this.downloader.context.getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE).getBoolean("is_3g_on", false);
    if ((!this.downloader.isMobileAvailable()) || (is3gOn))
    {
      HttpURLConnection conn = null;
      RandomAccessFile randomAccessFile = null;
      InputStream inputStream = null;
      try
      {
        conn = (HttpURLConnection)new URL(this.url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        // resume this thread's range after the bytes already written
        StringBuilder range = new StringBuilder("bytes=");
        // Example: startOffset 1000, 200 bytes already done and endOffset 1999 send
        // "bytes=1200-1999" and seek the file to 1200.
        range.append(this.startOffset + this.downloadedBytes).append("-").append(this.endOffset);
        conn.setRequestProperty("Range", range.toString());
        // "rwd" mode writes each content update to the device synchronously, so the counts saved
        // to the database match bytes already on disk.
        randomAccessFile = new RandomAccessFile(this.downloader.localfile, "rwd");
        randomAccessFile.seek(this.startOffset + this.downloadedBytes);
        inputStream = conn.getInputStream();
        byte[] buffer = new byte[4096];
        int length = -1;
        while ((length = inputStream.read(buffer)) != -1)
        {
          randomAccessFile.write(buffer, 0, length);
          this.downloadedBytes += length;
          // The count is saved after every chunk and before the state checks, so a pause or delete
          // keeps progress up to the last write.
          DownloadDao.getInstance(this.downloader.context).updateCompleteSize(this.threadId, this.downloadedBytes, this.url);
          if (this.downloader.progresslistener != null) {
            this.downloader.progresslistener.onResult(this.url);
          }
          // Deletion is checked before onProgress, so the chunk listener gets onStop instead of a
          // last progress call. A pause is checked after it, so the last chunk is still counted.
          if (this.downloader.state == Downloader.DELETED)
          {
            this.listener.onStop();
            return;
          }
          this.listener.onProgress(this.url, length);
          if (this.downloader.state == Downloader.PAUSED) {
            return;
          }
        }
        if (this.downloader.progresslistener != null)
        {
          this.downloader.progresslistener.onComplete();
          // After the range ends, onComplete fires, and onResult follows unless the range holds no
          // bytes.
          if (this.downloadedBytes != 0) {
            this.downloader.progresslistener.onResult(this.url);
          }
        }
      }
      catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        // a failed range leaves the download paused, so that it can be started again
        this.downloader.pause();
      }
      finally
      {
        try
        {
          // The streams are closed here on every path, including the early returns on pause and
          // delete.
          if (inputStream != null) inputStream.close();
          if (randomAccessFile != null) randomAccessFile.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        if (conn != null) conn.disconnect();
      }
    }
    else if (this.downloader.progresslistener != null)
    {
      this.downloader.progresslistener.onResult(this.url);
    }
  }
}
