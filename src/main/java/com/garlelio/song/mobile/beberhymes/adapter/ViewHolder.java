/*
 * Caches a row's child views, found once at inflation, plus a per-row handler on the main looper
 * and a downloading flag that the progress listener checks before posting updates.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder
{
  ImageView collectIcon;

  ImageView deleteButton;

  ImageView image;

  TextView nameText;

  ImageView collectedIcon;

  ProgressBar progressBar;

  ImageView taskDeleteButton;

  TextView taskProgressText;

  TextView taskStateText;

  Handler handler;

  boolean downloading;

  final DownloadListAdapter adapter;

  ViewHolder(DownloadListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
