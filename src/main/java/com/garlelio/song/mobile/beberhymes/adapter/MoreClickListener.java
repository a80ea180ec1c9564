/*
 * Opens a delete confirmation dialog when a row's delete button is tapped. Each tap builds a new
 * dialog and a ConfirmClickListener tied to that dialog and video, and shows it at the adapter's
 * anchor view.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

import android.view.View;

import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.ui.ConfirmDialog;

class MoreClickListener
  implements View.OnClickListener
{
  final DownloadListAdapter adapter;

  private final VideoBean video;

  MoreClickListener(DownloadListAdapter downloadListAdapter, VideoBean video)
  {
    adapter = downloadListAdapter;
    this.video = video;
  }

  public void onClick(View view)
  {
    ConfirmDialog dialog = new ConfirmDialog(adapter.context);
    ConfirmClickListener clickListener = new ConfirmClickListener(adapter, dialog, video);

    dialog.setClickListener(clickListener);
    dialog.show(adapter.anchorView);
  }
}
