/*
 * Applies download progress to one row's progress bar and texts, on the looper it was built with.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.util.SizeFormatUtil;

class ProgressHandler extends Handler
{
  final  DownloadListAdapter adapter;

  private final ViewHolder holder;

  ProgressHandler(DownloadListAdapter downloadListAdapter, Looper looper, ViewHolder holder)
  {
    super(looper);
    this.adapter = downloadListAdapter;
    this.holder = holder;
  }

  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what) {
    // Message 0 carries loaded bytes in arg1 and file size in arg2. The bar's max is set before
    // its progress so the progress is not clamped to an old max.
    case 0:
      int loadSize = message.arg1;
      int fileSize = message.arg2;
      this.holder.progressBar.setMax(fileSize);
      this.holder.progressBar.setProgress(loadSize);
      // The percentage is loaded bytes times 100 over the size, e.g. 512 of 2048 gives 25.0.
      this.holder.taskProgressText.setText(adapter.context.getResources().getString(R.string.download_tast_state_progress_info, SizeFormatUtil.formatSize(loadSize), SizeFormatUtil.formatSize(fileSize), loadSize * 100.0F / fileSize));

      this.holder.taskStateText.setText(adapter.context.getResources().getString(R.string.download_tast_state_loading));
    }
  }
}
