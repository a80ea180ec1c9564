package com.garlelio.song.mobile.beberhymes.util;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;

public abstract interface VideoDownloadListener
{
  public abstract void onStart();
  
  public abstract void onProgress(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, VideoBean paramVideoBean);
  
  public abstract void onComplete();
  
  public abstract void onError();
}
