/*
 * Base for tabs that list the albums of the playlist tab chosen by getDefaultTab. Once attached
 * and visible, loadContent shows the loading view through ListMessageHandler, hides the container
 * and asks PlayListLoader for the tab's list, with this fragment as callback. onLoaded and
 * onFailed post the result as message 1000, which fills the adapter. The container doubles as a
 * tap-to-retry area: it is shown when nothing was loaded, and a tap either flashes the loading
 * view when offline or restarts loading when online.
 */
package com.garlelio.song.mobile.beberhymes.frag.searchchildfrag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.beberhymes.adapter.PlayItemAdapter;
import com.garlelio.song.mobile.beberhymes.bean.PlayItem;
import com.garlelio.song.mobile.beberhymes.bean.TabItem;
import com.garlelio.song.mobile.beberhymes.listener.PlayListCallback;
import com.garlelio.song.mobile.beberhymes.listener.PlayListLoader;
import com.garlelio.song.mobile.beberhymes.repository.VideoListLoader;
import com.sun.fragment.ui.LoadingView;

import java.util.List;

public abstract class VBaseFrag extends BaseFragment implements PlayListCallback {

	/**
	 * Created in the constructor, so it exists before any view. It is the ListMessageHandler that
	 * acts on 1000, 1001 and 1002.
	 */
	Handler handler;
	/**
	 * Counts accepted lists. onLoaded forwards a list only while this is 0 or less, so only the
	 * first non-empty list from onLoaded reaches the adapter.
	 */
	int loadCount;
	private PlayListLoader playListLoader;
	ListView listView;
	PlayItemAdapter adapter;
	LoadingView loadingView;
	LinearLayout container;
	VideoListLoader videoListLoader;
	private TabItem defaultTab;
	/**
	 * Keeps loadContent from running twice; only the online retry in onClick clears it.
	 */
	private boolean loadStarted = false;

	public VBaseFrag() {
		handler = new ListMessageHandler(this);
	}

	private void postMessage(int messageType, Object obj) {
		Message loadMsg = Message.obtain();
		loadMsg.what = messageType;
		loadMsg.obj = obj;
		handler.sendMessage(loadMsg);
	}

	private void findViews(final View root) {
		listView = (ListView) root.findViewById(R.id.lv_album);
		loadingView = (LoadingView) root.findViewById(R.id.loading_reminder);
		container = (LinearLayout) root.findViewById(R.id.main_page_container);
		// Taps on the container go to this fragment's onClick, which treats them as retry
		// requests.
		container.setOnClickListener(this);
	}

	/**
	 * 
	 * 初始化listView adapter 始终只有一个adapter
	 */
	private void setupAdapter() {
		adapter = new PlayItemAdapter(getActivity().getApplicationContext(),
				imageLoader, handler);
		listView.setAdapter(adapter);
	}

	@Override
	public void loadContent() {
		// defaultTab is null until onActivityCreated, and stays null when the subclass has no tab
		// to offer; in that case nothing loads.
		if (getActivity() == null || loadStarted || defaultTab == null) {
			return;
		}
		loadStarted = true;
		// 显示加载中界面
		handler.sendEmptyMessage(1001);
		container.setVisibility(View.GONE);
		Context context = getActivity().getApplicationContext();
    playListLoader.loadPlayList(context,
        String.valueOf(defaultTab.getId()), this);
	}

	@Override
	public void onLoaded(List<PlayItem> playList) {
		// Example: a first list of 12 items raises loadCount to 1 and is posted as 1000. A later
		// list or an empty one only sends 1002, which hides the loading view.
		if (playList != null && playList.size() > 0 && loadCount <= 0) {
			loadCount++;
			Logger.log(VBaseFrag.class, "专辑列表：" + playList.size());
			postMessage(1000, playList);
		} else {
			handler.sendEmptyMessage(1002);
		}
		// After an accepted list the retry container stays hidden; otherwise it is shown so the
		// user can tap to try again.
		if (loadCount > 0) {
			container.setVisibility(View.GONE);
		} else {
			container.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onFailed(List<PlayItem> playList) {
		// A failure still posts any list the loader hands over, without changing loadCount. A null
		// list posts nothing, so the loading view shown by loadContent stays up.
		if (playList != null) {
			Logger.log(VBaseFrag.class, "专辑列表：" + playList.size());
			postMessage(1000, playList);
		}
	}


  protected abstract TabItem getDefaultTab();


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		playListLoader = new com.garlelio.song.mobile.beberhymes.repository.PlayListLoader();
		videoListLoader = new VideoListLoader();
		defaultTab = getDefaultTab();
    // Covers a page made visible before it was attached, when loadContent returned early for lack
    // of an activity or a tab.
    if (getUserVisibleHint()) {
      loadContent();
    }
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.main_page_container:
			// Offline: show the loading view and hide the container. After 2000 ms,
			// ShowContainerRunnable hides the loading view and restores the container.
			if (!isOnline()) {
				handler.sendEmptyMessage(1001);
				container.setVisibility(View.GONE);
				handler.postDelayed(new ShowContainerRunnable(this), 2000);
			} else {
				if (this.getUserVisibleHint()) {
					// Clears the guard so that loadContent can run again, and starts a fresh loader so
					// the retry asks for page 1 again.
					loadStarted = false;
					playListLoader = new com.garlelio.song.mobile.beberhymes.repository.PlayListLoader();
					loadContent();
				}

			}
			break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.search_child_frag_layout, null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fragment coming back to the foreground redraws its rows from the adapter's current
		// data.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViews(view);
		setupAdapter();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			loadContent();
		}
	}

}
