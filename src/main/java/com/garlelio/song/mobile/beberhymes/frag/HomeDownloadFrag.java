/*
 * Shows the download list with a storage usage line, a delete-mode toggle and an optional button
 * back to the album detail page. Views are found in onViewCreated, and initViews builds the swipe
 * list and its adapter over videoList. Each onResume re-registers the storage-state receiver,
 * resets edit mode, refreshes the storage figures and calls loadData, which posts a load task to
 * mainHandler. The static flags are shared by every instance: isVisible is cleared in onPause, and
 * isEditMode follows the delete button and is reset in onResume. Downloads are driven through the
 * Downloader objects held in UrlFactory.downloaders.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.util.DensityUtils;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;
import com.garlelio.song.mobile.beberhymes.AlbumDetailActivity;
import com.garlelio.song.mobile.beberhymes.adapter.DownloadListAdapter;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.VideoBean;
import com.garlelio.song.mobile.beberhymes.exception.SDCardException;
import com.garlelio.song.mobile.beberhymes.util.Downloader;
import com.garlelio.song.mobile.beberhymes.util.SizeFormatUtil;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;
import com.sun.fragment.ui.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class HomeDownloadFrag extends BaseFragment {
    @SuppressWarnings("deprecation")
    final void updateMemoryInfo() {
        try {
            boolean local = getActivity().getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE)
                    .getBoolean("is_save_local", false);

            String path;
            if (local) {
                path = StorageUtil.getLocalSavePath();
            } else {
                path = StorageUtil.getDefaultSavePath(this.getActivity());
            }

            File saveDir = new File(path);
            StatFs stat = new StatFs(saveDir.getPath());

            // The deprecated StatFs getters return int, but storing them in longs makes the
            // products below 64-bit, so volumes over 2 GB do not overflow.
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();

            // Used space is all blocks minus available ones, times the block size. For example,
            // 4096-byte blocks with 1000 total and 250 available give 3,072,000 bytes used and
            // 1,024,000 free.
            long occupySize = totalBlocks * blockSize - availableBlocks * blockSize;
            long freeSize = availableBlocks * blockSize;

            memoryInfoText.setText(this.getResources().getString(R.string.memory_info_text_format,
                    SizeFormatUtil.formatSize(occupySize), SizeFormatUtil.formatSize(freeSize)));

        } catch (SDCardException e) {
            e.printStackTrace();
            //TODO SDCARD 不可用
        }
    }

    /**
     * Static, so each flag holds one value for the whole process rather than one per fragment, and
     * other classes can read it without a reference to this instance.
     */
    public static boolean isVisible = false;
    public static boolean isEditMode = false;
    public static boolean isResumed = false;
    private TextView memoryInfoText;
    SwipeListView listView;
    LoadingView loadingView;
    DownloadListAdapter adapter;
    ImageView deleteButton;
    private RelativeLayout parentLayout;
    LinearLayout downloadContainer;

    ArrayList<VideoBean> finishedVideos = new ArrayList<VideoBean>();
    ArrayList<VideoBean> videoList = new ArrayList<VideoBean>();

    private HomeDownloadBroadcastReceiver sdcardReceiver;
    private IntentFilter sdcardFilter;
    /**
     * mainHandler is created with this fragment, handed to the adapter in initViews, and receives
     * the load task posted by loadData.
     */
    Handler mainHandler = new HomeDownloadUiHandler(this);

    Handler memoryInfoHandler = new HomeDownloadRefreshHandler(this);
    /**
     * isEditing mirrors the static isEditMode for this instance; the delete button flips both
     * together and onResume clears both.
     */
    private boolean isEditing = false;
    int selectedPosition = -1;
    private ImageView returnButton;
    private final String logTag = this.getClass().getSimpleName();
    private HandlerThread eventThread;
    private HomeDownloadHandler threadHandler;
    private HomeDownloadVisibilityReceiver visibilityReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The background thread is started with each view creation and quit with the view.
        eventThread = new HandlerThread(logTag + "---EventThread", Process.THREAD_PRIORITY_BACKGROUND);
        eventThread.start();
        // threadHandler runs its messages on eventThread's looper, so it can only deliver work
        // between onCreateView and onDestroyView, where the thread is quit.
        threadHandler = new HomeDownloadHandler(this, eventThread.getLooper());
        return inflater.inflate(R.layout.home_download_frag_layout, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Quitting stops the looper; a new thread and handler are built if the view is created
        // again.
        eventThread.quit();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // Undoes the registration made in onResume, keeping the two calls paired across each pause
        // and resume.
        this.getActivity().unregisterReceiver(sdcardReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // sdcardReceiver and sdcardFilter are created in onViewCreated, which the fragment
        // lifecycle runs before onResume.
        this.getActivity().registerReceiver(sdcardReceiver, sdcardFilter);
        isResumed = false;
        //Edit mode should be closed in case the page is activate again
        isEditMode = false;
        isEditing = false;
        // Restores the normal delete icon to match the edit flags just cleared.
        deleteButton.setBackgroundResource(R.drawable.recentlyplay_btn_delete_style);
        updateMemoryInfo();
        loadData();

        // The "is_from_album_detail" preference decides whether the return button is shown; the
        // return button's own click handler writes it as true.
        boolean isFromAlbumDetail = this.getActivity().getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE)
                .getBoolean("is_from_album_detail", false);
        if (isFromAlbumDetail) {
            returnButton.setVisibility(View.VISIBLE);
        } else {
            returnButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is made on every start and listens for the VisibilityController action
        // until onStop unregisters it.
        visibilityReceiver = new HomeDownloadVisibilityReceiver(this);
        IntentFilter filter = new IntentFilter("com.garlelio.song.mobile.beberhymes.frag.VisibilityController");
        this.getActivity().registerReceiver(visibilityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.getActivity().unregisterReceiver(visibilityReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The storage-state receiver and filter are built here, once per view, because onResume
        // registers them.
        sdcardFilter = new IntentFilter("com.garlelio.song.sdcard_state");
        sdcardReceiver = new HomeDownloadBroadcastReceiver(this);
        listView = (SwipeListView) view.findViewById(R.id.home_download_content);
        loadingView = (LoadingView) view.findViewById(R.id.loading_reminder);
        parentLayout =  (RelativeLayout) view.findViewById(R.id.home_download_frag_parent);
        downloadContainer = (LinearLayout) view.findViewById(R.id.download_container);
        memoryInfoText = (TextView) view.findViewById(R.id.memory_info);
        deleteButton = (ImageView) view.findViewById(R.id.home_download_delete);
        returnButton = (ImageView) view.findViewById(R.id.download_return);
        initViews();
    }

    /**
     * Starts the downloader stored under the video's id when UrlFactory.downloadTasks has that id.
     * Otherwise it starts the downloader under the first key of UrlFactory.downloaders; firstKey
     * throws NoSuchElementException when that map is empty.
     */
    void downloadVideo(VideoBean videoBean) {
        int videoId = videoBean.getId();
        if (UrlFactory.downloadTasks.containsKey(videoId)) {
            Downloader downloader = UrlFactory.downloaders.get(videoId);
            downloader.download();
        } else {
            Downloader downloader = UrlFactory.downloaders.get(UrlFactory.downloaders.firstKey());
            downloader.download();
        }
    }

    /**
     * Returns the screen width in pixels minus 120 dp converted to pixels. On a 1080-pixel-wide
     * screen where 120 dp becomes 360 px, the swipe list's left offset is 720 px.
     */
    private float computeListOffset() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels - DensityUtils.dip2px(this.getActivity(), 120.0F);
    }

    private void initViews() {
        // Both buttons are handled by this fragment's onClick.
        deleteButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);

        adapter = new DownloadListAdapter(this.getActivity(), videoList, mainHandler, parentLayout);
        listView.setAdapter(adapter);
        listView.setOffsetLeft(computeListOffset());
        listView.setSwipeListViewListener(new HomeDownloadSwipeListener(this));
    }

    /**
     * Calls download on every Downloader in UrlFactory.downloaders, in the map's iteration order.
     */
    final void downloadAll() {
        Collection<Downloader> downloaders = UrlFactory.downloaders.values();
        for (Downloader downloader : downloaders) {
            downloader.download();
        }
    }

    /**
     * Pauses each Downloader that reports it is downloading. Returns the file name of the last one
     * paused, or an empty string when none was downloading.
     */
    final String pauseAllDownloads() {
        Collection<Downloader> downloaders = UrlFactory.downloaders.values();
        String downloadInProgressName = "";
        for (Downloader downloader : downloaders) {
            if (downloader.isDownloading()) {
                downloadInProgressName = downloader.getDownloaderInfo().getFileName();
                downloader.pause();
            }
        }
        return downloadInProgressName;
    }

    @Override
    public void loadData() {
        // The list container stays hidden and the loading view shown until the posted
        // HomeDownloadLoadTask runs. postAtFrontOfQueue puts that task ahead of any messages
        // already waiting on mainHandler.
        loadingView.show();
        downloadContainer.setVisibility(View.GONE);
        mainHandler.postAtFrontOfQueue(new HomeDownloadLoadTask(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_download_delete:
                // Each tap flips edit mode: the instance flag, the static flag and the button icon
                // change together. The full adapter refresh then redraws the rows for the new
                // mode.
                if (!isEditing) {
                    isEditing = true;
                    deleteButton.setBackgroundResource(R.drawable.album_detail_download_finish);
                    isEditMode = true;
                } else {
                    isEditing = false;
                    deleteButton.setBackgroundResource(R.drawable.recentlyplay_btn_delete_style);
                    isEditMode = false;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.download_return:
                Intent intent = new Intent(this.getActivity(), AlbumDetailActivity.class);
                SharedPreferences preferences = this.getActivity().getSharedPreferences(BaseApplication.packageName, Context.MODE_PRIVATE);
                // commit writes the flag synchronously, so it is stored before AlbumDetailActivity
                // starts.
                preferences.edit().putBoolean("is_from_album_detail", true).commit();
                // Album fields saved in preferences are copied into the intent extras under the
                // same keys; a missing key becomes an empty string.
                String album_name = preferences.getString("album_name", "");
                String album_description = preferences.getString("album_description", "");
                String album_playlist = preferences.getString("playlist", "");
                String album_icon_url = preferences.getString("album_icon_url", "");

                Bundle bundle = new Bundle();
                bundle.putString("album_name", album_name);
                bundle.putString("album_description", album_description);
                bundle.putString("playlist", album_playlist);
                bundle.putString("album_icon_url", album_icon_url);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
