/*
 * Shows a summary screen with counts of collected, played and downloaded items, used and free
 * storage, an upgrade badge, and entries to the history, collection, settings and download
 * screens. onActivityCreated builds the two stores and the HTTP client, then starts the upgrade
 * request through loadData. onViewCreated finds the views and wires the clicks. Every onResume
 * recomputes storage and the three counts and registers the storage-state receiver, which onPause
 * unregisters. onDestroy shuts down the HTTP client's connections.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseApplication;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;
import com.garlelio.song.mobile.beberhymes.CollectActivity;
import com.garlelio.song.mobile.beberhymes.DownloadActivity;
import com.garlelio.song.mobile.beberhymes.RecentlyPlayActivity;
import com.garlelio.song.mobile.beberhymes.SettingActivity;
import com.garlelio.song.mobile.beberhymes.db.DownloadResultDao;
import com.garlelio.song.mobile.beberhymes.exception.SDCardException;
import com.garlelio.song.mobile.beberhymes.listener.DownloadDataSource;
import com.garlelio.song.mobile.beberhymes.listener.VideoStore;
import com.garlelio.song.mobile.beberhymes.repository.PlayRecordStore;
import com.garlelio.song.mobile.beberhymes.repository.VideoCollectStore;
import com.garlelio.song.mobile.beberhymes.util.ApkFileUtil;
import com.garlelio.song.mobile.beberhymes.util.SizeFormatUtil;
import com.garlelio.song.mobile.beberhymes.util.StorageUtil;
import com.sun.pake.Util;

import java.io.File;
import java.util.ArrayList;

public class HomeInfoCenterFrag extends BaseFragment {

    private ImageView historyTrigger;
    private ImageView collectionTrigger;
    private ImageView settingButton;
    private ImageView downloadTrigger;
    private RelativeLayout historyLayout;
    private RelativeLayout collectionLayout;
    private RelativeLayout downloadLayout;
    private TextView memoryInfoText;
    ImageView upgradeIcon;
    private TextView downloadTotalText;
    private TextView playTotalText;
    private TextView collectionTotalText;

    private HomeInfoCenterReceiver sdcardReceiver;
    private IntentFilter sdcardFilter;

    private DownloadDataSource favoriteStore;
    private VideoStore historyStore;
    private AsyncHttpClient httpClient;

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

            // The getters return int, but storing them in longs makes the multiplications below
            // 64-bit. For example, 4096-byte blocks with 1,000,000 total and 400,000 available
            // give 2,457,600,000 bytes used, which is beyond the int range.
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();

            long occupySize = totalBlocks * blockSize - availableBlocks * blockSize;
            long freeSize = availableBlocks * blockSize;

            memoryInfoText.setText(this.getResources().getString(R.string.memory_info_text_format,
                    SizeFormatUtil.formatSize(occupySize), SizeFormatUtil.formatSize(freeSize)));

        } catch (SDCardException e) {
            e.printStackTrace();
            //TODO SDCARD 不可用
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.home_info_center_frag_layout, null);
    }

    private final String logTag = this.getClass().getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stores and client are created here because loadData, called next, and onResume both use
        // them; the lifecycle runs onActivityCreated before the first onResume.
        favoriteStore = new VideoCollectStore();
        historyStore = new PlayRecordStore();
        // The same client serves every upgrade request for the fragment's life and is shut down
        // only in onDestroy.
        httpClient = new AsyncHttpClient();
        loadData();
    }

    /**
     * Created together with the fragment instance and given a reference to it.
     */
    Handler handler = new HomeInfoCenterHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();

        //关闭连接
        httpClient.getHttpClient().getConnectionManager().shutdown();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume so the receiver is only registered while the
        // fragment is resumed.
        this.getActivity().unregisterReceiver(sdcardReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新内存信息
        updateMemoryInfo();
        // The receiver and filter come from onViewCreated, which always runs before onResume.
        this.getActivity().registerReceiver(sdcardReceiver, sdcardFilter);

        // Each count shows 0 when its store returns null, and the list size otherwise. An empty
        // list shows 0 as well.
        ArrayList favorites = favoriteStore.getAll(this.getActivity());
        if (favorites == null) {
            collectionTotalText.setText("已收藏 " + 0 + " 首");
        } else {
            collectionTotalText.setText("已收藏 " + favorites.size() + " 首");
        }

        ArrayList historyVideos = historyStore.loadVideos(this.getActivity());
        if (historyVideos == null) {
            playTotalText.setText("已播放 " + 0 + " 首");
        } else {
            playTotalText.setText("已播放 " + historyVideos.size() + " 首");
        }

        DownloadResultDao downloadDao = DownloadResultDao.getInstance(this.getActivity());
        // The download count follows the same rule: null from the DAO shows 0.
        ArrayList downloadVideos = downloadDao.getAll();
        if (downloadVideos == null) {
            downloadTotalText.setText("已下载 " + 0 + " 首");
        } else {
            downloadTotalText.setText("已下载 " + downloadVideos.size() + " 首");
        }

        //检查是否有新版本，显示或者隐藏升级提示
        if (ApkFileUtil.hasNewVersion(this.getActivity())) {
            upgradeIcon.setVisibility(View.VISIBLE);
        } else {
            upgradeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyTrigger = (ImageView) view.findViewById(R.id.info_history_trigger);
        collectionTrigger = (ImageView) view.findViewById(R.id.info_collection_trigger);
        settingButton = (ImageView) view.findViewById(R.id.info_setting);
        downloadTrigger = (ImageView) view.findViewById(R.id.info_download_trigger);
        historyLayout = (RelativeLayout) view.findViewById(R.id.info_history_parent);
        collectionLayout = (RelativeLayout) view.findViewById(R.id.info_collection_parent);
        downloadLayout = (RelativeLayout) view.findViewById(R.id.info_download_parent);
        memoryInfoText = (TextView) view.findViewById(R.id.memory_info);
        downloadTotalText = (TextView) view.findViewById(R.id.download_total);
        playTotalText = (TextView) view.findViewById(R.id.play_total);
        collectionTotalText = (TextView) view.findViewById(R.id.collection_total);
        upgradeIcon = (ImageView) view.findViewById(R.id.version_upgrade);

        // For history, collection and download, the trigger image and its surrounding layout fall
        // into one shared branch in onClick. Tapping either one opens the same screen.
        historyTrigger.setOnClickListener(this);
        collectionTrigger.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        downloadTrigger.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        // Built once per view; onResume registers the receiver and onPause unregisters it.
        sdcardFilter = new IntentFilter("com.garlelio.song.sdcard_state");
        sdcardReceiver = new HomeInfoCenterReceiver(this);
    }

    /**
     * check if application has new version on the server.
     */
    @Override
    public void loadData() {
        // The upgrade URL comes from Util.buildUpgradeAppUrl, and AsyncHttpClient runs the GET
        // asynchronously. HomeInfoUpgradeResponseHandler receives the result along with a
        // reference to this fragment.
        String url = Util.buildUpgradeAppUrl(this.getActivity());
        httpClient.get(url, new HomeInfoUpgradeResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each destination is opened with the same right-in, left-out slide, applied right
            // after startActivity.
            case R.id.info_history_parent:
            case R.id.info_history_trigger:
                startActivity(new Intent(getActivity(), RecentlyPlayActivity.class));
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            case R.id.info_collection_parent:
            case R.id.info_collection_trigger:
                startActivity(new Intent(getActivity(), CollectActivity.class));
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            case R.id.info_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            case R.id.info_download_parent:
            case R.id.info_download_trigger:
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            default:
                break;
        }
    }
}
