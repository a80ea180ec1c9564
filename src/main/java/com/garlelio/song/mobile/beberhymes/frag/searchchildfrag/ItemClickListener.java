/*
 * Opens a tapped playlist entry by handing the row's PlayItem id to the fragment's
 * videoListLoader. PlayVideosCallback then starts playback or reports failure. It is created by
 * ListMessageHandler with the list that was just added to the adapter.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.view.View;
import android.widget.AdapterView;

import com.garlelio.song.mobile.beberhymes.bean.PlayItem;

import java.util.List;

class ItemClickListener implements AdapterView.OnItemClickListener {

  final ListMessageHandler handler;
  private final List playlist;


    ItemClickListener(ListMessageHandler handler, List playlist) {
      this.handler = handler;
      this.playlist = playlist;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
      // position indexes the list given at construction, not the adapter, and each entry is
      // expected to be a PlayItem.
      PlayItem playItem = (PlayItem) playlist.get(position);
      handler.frag.videoListLoader.loadAll(
          handler.frag.getActivity().getApplicationContext(),
          String.valueOf(playItem.getId()),
          new PlayVideosCallback(this)
          );
    }

  }
