/*
 * Redraws the whole list through the progress listener's adapter; it is posted once a download
 * completes.
 */
package com.garlelio.song.mobile.beberhymes.adapter;

class NotifyRunnable
  implements Runnable
{
  final TaskProgressListener owner;

  NotifyRunnable(TaskProgressListener owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    owner.adapter.notifyDataSetChanged();
  }
}
