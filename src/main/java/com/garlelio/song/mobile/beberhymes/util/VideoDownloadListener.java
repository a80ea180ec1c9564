/*
 * Receives a video download's start, each chunk with the file size, completed and new byte totals
 * and the bean, and its completion or error.
 */
package com.garlelio.song.mobile.beberhymes.util;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

public abstract interface VideoDownloadListener
{
  public abstract void onStart();
  
  public abstract void onProgress(String url, int size, int fileSize, int complete, int progress, VideoBean bean);
  
  public abstract void onComplete();
  
  public abstract void onError();
}
