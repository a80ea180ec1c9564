/*
 * Applies play-list results and loading-view changes for a VBaseFrag on the thread whose Looper
 * was current when it was built. Message 1000 adds a list of PlayItem to the adapter, wires item
 * clicks and then sends 1002. Message 1001 shows the loading view and 1002 hides it.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.os.Handler;
import android.os.Message;

import com.garlelio.song.mobile.beberhymes.bean.PlayItem;

import java.util.List;

class ListMessageHandler extends Handler {

  final VBaseFrag frag;


    ListMessageHandler(VBaseFrag frag) {
      super();
      this.frag = frag;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {

      case 1000:
        // 如果加载过play list，就要先清除adapter再去加载。
        if (frag.loadCount == 1) {
          frag.adapter.clearItems();
        }
        List<PlayItem> playList = (List<PlayItem>) msg.obj;
        // An empty list leaves the adapter, the click listener and the loading view untouched.
        if (playList.size() > 0) {
          frag.adapter.addItems(playList);
          frag.listView.setOnItemClickListener(new ItemClickListener(this, playList));
          frag.adapter.notifyDataSetChanged();
          frag.handler.sendEmptyMessage(1002);
        }
        break;

      case 1001:
        if (frag.loadingView != null) {
          frag.loadingView.show();
        }
        break;

      case 1002:
        if (frag.loadingView != null) {
          frag.loadingView.hide();
        }
        break;
      }

    }

  }
