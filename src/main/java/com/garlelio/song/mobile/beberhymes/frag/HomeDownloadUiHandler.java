/*
 * Applies download-screen UI changes chosen by message code, on the looper of the thread that
 * creates it. Code 1004 closes opened swipe rows and shows the empty state if the list is empty.
 * Code 1005 shows the empty state after a full delete. Code 1001 shows either the empty state or
 * the delete button with a refreshed adapter after a reload.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * UI更新Handler
 */
class HomeDownloadUiHandler extends Handler
{
    final HomeDownloadFrag downloadFrag;//Fragment引用

    HomeDownloadUiHandler(HomeDownloadFrag f)
    {
        super();
        downloadFrag = f;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1004:
                downloadFrag.listView.closeOpenedItems();
                // Only the empty case changes anything; a non-empty list is left as it is.
                if(downloadFrag.videoList.size() < 1) {
                    downloadFrag.downloadContainer.setVisibility(View.VISIBLE);
                    downloadFrag.deleteButton.setVisibility(View.GONE);
                }
                break;
            case 1005:
                // No size check is needed for 1005, because HomeDownloadHandler empties both lists
                // before sending it.
                downloadFrag.deleteButton.setVisibility(View.GONE);
                downloadFrag.loadingView.hide();
                downloadFrag.adapter.notifyDataSetChanged();
                downloadFrag.downloadContainer.setVisibility(View.VISIBLE);
                break;
            case 1001:
                downloadFrag.loadingView.hide();
                if (downloadFrag.videoList.size() < 1) {
                    downloadFrag.downloadContainer.setVisibility(View.VISIBLE);
                    downloadFrag.deleteButton.setVisibility(View.GONE);
                }else{
                    downloadFrag.deleteButton.setVisibility(View.VISIBLE);
                    downloadFrag.adapter.notifyDataSetChanged();
                }
            default:
                break;
        }
    }
}
