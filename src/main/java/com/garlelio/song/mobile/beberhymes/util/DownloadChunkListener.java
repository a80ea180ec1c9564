/*
 * Receives a range worker's start, its stop on deletion, and the byte count of each chunk for a
 * URL.
 */
package com.garlelio.song.mobile.beberhymes.util;

public abstract interface DownloadChunkListener
{
  public abstract void onStart();
  
  public abstract void onStop();
  
  public abstract void onProgress(String url, int size);
}
