/*
 * Shows the home page: a load-more recommendation list, a tap-to-retry container, a grid adapter
 * over gridItems, and top navigation buttons. onCreateView starts a background HandlerThread for
 * loadHandler, and onViewCreated creates the fetcher and calls initViews, which wires the views
 * and calls loadData. Results come back through onLoaded or onFailed, which hand the bean list to
 * pollHandler as message 1002. loadCount records successful loads, and isLoading blocks
 * overlapping load-more requests. While the fragment is resumed, pollHandler gets message 1000
 * three seconds after resume, and onPause removes it.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.util.Logger;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;
import com.garlelio.song.mobile.beberhymes.AppRecommendationActivity;
import com.garlelio.song.mobile.beberhymes.RhymeRetrievalActivity;
import com.garlelio.song.mobile.beberhymes.adapter.ColorTitleAdapter;
import com.garlelio.song.mobile.beberhymes.adapter.HomeRecommendAdapter;
import com.garlelio.song.mobile.beberhymes.bean.HomeRecommendBean;
import com.garlelio.song.mobile.beberhymes.listener.BannerItem;
import com.garlelio.song.mobile.beberhymes.listener.HomeRecommendCallback;
import com.garlelio.song.mobile.beberhymes.listener.HomeRecommendLoader;
import com.garlelio.song.mobile.beberhymes.repository.HomeRecommendFetcher;
import com.garlelio.song.mobile.beberhymes.ui.ListLoadListener;
import com.garlelio.song.mobile.beberhymes.ui.MyGridView;
import com.garlelio.song.mobile.beberhymes.ui.XListView;
import com.sun.fragment.ui.LoadingView;
import com.sun.pake.AdManager;

import java.util.ArrayList;
import java.util.List;

public class HomeMainPageFrag extends BaseFragment implements HomeRecommendCallback, ListLoadListener {

    XListView recommendList;
    LoadingView loadingView;
    HomeRecommendAdapter recommendAdapter;
    HomeMainHandler loadHandler;
    private HandlerThread workerThread;
    private HomeRecommendLoader recommendLoader;
    ColorTitleAdapter gridAdapter;
    private MyGridView gridView;
    View gridContainer;
    LinearLayout mainPageContainer;
    private RelativeLayout navLayout;
    private ImageView searchButton;
    private ImageView bebeshopButton;
    private final String logTag = this.getClass().getSimpleName();
    private final String bannerFileName = "main_banner.json";
    ArrayList<BannerItem> gridItems = new ArrayList<BannerItem>();
    private boolean isLoading = true;
    int loadCount = 0;

    /**
     * gridContainer is inflated with no parent and holds the grid, whose adapter reads gridItems.
     */
    private void initViews() {
        gridContainer = LayoutInflater.from(getActivity()).inflate(R.layout.album_grid_layout, null);
        gridView = (MyGridView) gridContainer.findViewById(R.id.gridView);
        gridAdapter = new ColorTitleAdapter(getActivity(), gridItems);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new HomeMainPageItemClickListener(this));

        // Pull-to-load-more is on and pull-to-refresh is off. Further loads therefore come only
        // from onLoadMore and the retry container.
        recommendAdapter = new HomeRecommendAdapter(getActivity(), loadingView);
        recommendList.setAdapter(recommendAdapter);
        recommendList.setXListViewListener(this);
        recommendList.setPullLoadEnable(true);
        recommendList.setPullRefreshEnable(false);

        mainPageContainer.setOnClickListener(this);
        navLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        bebeshopButton.setOnClickListener(this);

        loadData();
    }

    @Override
    public void loadData() {
        // Message 1005 goes to loadHandler, whose looper belongs to workerThread, so it is handled
        // off this thread. The view changes and the loader call below run on the caller's thread.
        loadHandler.sendEmptyMessage(1005);
        mainPageContainer.setVisibility(View.GONE);
        loadingView.show();
        // The application context is passed instead of the activity, and this fragment is the
        // callback for onLoaded or onFailed.
        recommendLoader.loadHomeRecommend(getActivity().getApplicationContext(), this);

    }

    @Override
    public void onLoaded(List<HomeRecommendBean> beans) {
        loadingView.hide();
        if (beans != null) {
            // loadCount counts non-null results, and once it is above zero the retry container
            // stays hidden. For example, after one successful load, a later null result still
            // leaves the container hidden.
            loadCount++;
            Message message = Message.obtain();
            message.what = 1002;
            message.obj = beans;
            pollHandler.sendMessage(message);
            //更新数据完成，切换到刷新界面
            Logger.log(HomeMainPageFrag.class, "网络数据拉取完毕");
        }
        if (loadCount > 0) {
            mainPageContainer.setVisibility(View.GONE);
        } else {
            mainPageContainer.setVisibility(View.VISIBLE);
        }

        // Clearing isLoading re-enables onLoadMore.
        isLoading = false;
        // Ends the list footer's loading state for both null and non-null results.
        recommendList.stopLoadMore();
    }

    @Override
    public void onFailed(List<HomeRecommendBean> beans) {
        // Fallback beans are shown only if they are non-empty and no load has succeeded yet, so
        // they never replace fresh data.
        if (beans != null && beans.size() > 0) {
            if (loadCount <= 0) {
                //没有更新数据，则显示已有缓存数据
                Message message = Message.obtain();
                message.what = 1002;
                message.obj = beans;
                pollHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // isLoading starts true, so load-more requests are ignored until the first onLoaded clears
        // it.
        if (!isLoading) {
            isLoading = true;
            recommendLoader.loadHomeRecommend(getActivity().getApplicationContext(), this);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_search_top_search:
                startActivity(new Intent(this.getActivity(), RhymeRetrievalActivity.class));
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            case R.id.home_bebeshop:
            case R.id.home_search_top_nav:
                startActivity(new Intent(this.getActivity(), AppRecommendationActivity.class));
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            case R.id.main_page_container:
                // Tapping the container retries. With a network, a new fetcher is created and
                // loadData restarts the load. Without one, the loading view is shown and
                // ShowMainPageRunnable runs on pollHandler after 2000 ms.
                if (isNetworkAvailable()) {
                    recommendLoader = new HomeRecommendFetcher();
                    loadData();
                } else {
                    loadingView.show();
                    mainPageContainer.setVisibility(View.GONE);
                    pollHandler.postDelayed(new ShowMainPageRunnable(this), 2 * 1000);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created with each view and quit in onDestroyView; loadHandler delivers its messages on
        // this thread's looper.
        workerThread = new HandlerThread(logTag + "---EventThread", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        loadHandler = new HomeMainHandler(this, workerThread.getLooper());
        return inflater.inflate(R.layout.home_main_page_frag_layout, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        workerThread.quit();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.hide();
        }

        // Removes the pending message 1000 so it is not delivered while paused; onResume schedules
        // it again with a 3000 ms delay.
        pollHandler.removeMessages(1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        pollHandler.sendEmptyMessageDelayed(1000, 3000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recommendLoader must exist before initViews, because initViews ends by calling loadData,
        // which uses it.
        recommendLoader = new HomeRecommendFetcher();
        navLayout = (RelativeLayout) view.findViewById(R.id.home_search_top_nav);
        searchButton = (ImageView) view.findViewById(R.id.home_search_top_search);
        bebeshopButton = (ImageView) view.findViewById(R.id.home_bebeshop);
        recommendList = (XListView) view.findViewById(R.id.pull_refresh_list);
        loadingView = (LoadingView) view.findViewById(R.id.loading_reminder);
        mainPageContainer = (LinearLayout) view.findViewById(R.id.main_page_container);

        initViews();

        AdManager adManager = AdManager.getInstance(this.getActivity());

        // The navigation bar is shown only when AdManager reports it is enabled.
        if (adManager.isEnabled()) {
            navLayout.setVisibility(View.VISIBLE);
        } else {
            navLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Created with the fragment instance. It receives messages 1000 and 1002 and the delayed retry
     * runnable.
     */
    Handler pollHandler = new HomeMainPageHandler(this);


}
