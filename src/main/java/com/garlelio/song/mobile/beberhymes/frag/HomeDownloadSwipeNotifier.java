/*
 * Posted by HomeDownloadSwipeListener to refresh the download adapter after a toggle, reaching the
 * fragment through the listener's downloadFrag field.
 */
package com.garlelio.song.mobile.beberhymes.frag;

/**
 * 滑动ListView刷新Runnable
 */
class HomeDownloadSwipeNotifier implements Runnable
{
    final HomeDownloadSwipeListener listener;

    HomeDownloadSwipeNotifier(HomeDownloadSwipeListener l)
    {
        listener = l;
    }

    @Override
    public void run() {
        listener.downloadFrag.adapter.notifyDataSetChanged();
    }
}
