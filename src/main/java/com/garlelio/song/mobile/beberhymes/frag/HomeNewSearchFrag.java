/*
 * Builds a search page with a fragment tab host, a search button and a row of indicator strips
 * under the tabs. onCreateView loads tab items from UrlFactory.config, inflates the layout and
 * sets up the tab host on the child fragment manager. onViewCreated then binds the views and adds
 * one strip per tab widget child, so it relies on the tab host being set up first. The search
 * button opens RhymeRetrievalActivity.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.util.DensityUtils;
import com.garlelio.song.mobile.bebeframework.util.ScreenUtils;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;
import com.garlelio.song.mobile.beberhymes.RhymeRetrievalActivity;
import com.garlelio.song.mobile.beberhymes.common.UrlFactory;
import com.garlelio.song.mobile.beberhymes.bean.TabItem;
import com.garlelio.song.mobile.beberhymes.ui.MyFragmentTabHost;

import java.util.List;

public class HomeNewSearchFrag extends BaseFragment {
    /**
     * Because the field is static, every instance and every other class see the tab host of the
     * most recently created view.
     */
    public static MyFragmentTabHost tabHost;
    private View rootView;
    private final String tag = this.getClass().getSimpleName();
    private ImageButton searchButton;
    private LinearLayout tabIconLayout;
    /**
     * Stays null when UrlFactory.config is null.
     */
    private List<TabItem> tabItems;

    /**
     * 设置标签
     * */
    private void setupTabs() {
    }

    private void bindViews() {
        searchButton = ((ImageButton) rootView.findViewById(R.id.home_search_top_search));
        tabIconLayout = (LinearLayout) rootView.findViewById(R.id.ll_tabimg);
    }

    private void loadTabItems() {
        if (UrlFactory.config != null) {
            // fastjson parses the playlists JSON string into a list of TabItem objects.
            tabItems = JSONObject.parseArray(UrlFactory.config.getPlaylists(),TabItem.class);
        }
    }

    private void addTabIcons() {
        // The fragment itself handles the click, and onClick dispatches by view id.
        searchButton.setOnClickListener(this);

        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            ImageView view = new ImageView(getActivity());
            // Each strip's width is the first element of getScreenSize divided by the tab count,
            // and its height is 4 dp; e.g. 1080 with 4 tabs gives 270.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenSize(getActivity())[0]/tabHost.getTabWidget().getChildCount(),
                    DensityUtils.dip2px(getActivity(), 4));
            view.setLayoutParams(params);
            // Only the first strip starts visible; the others are INVISIBLE, so they still take up
            // their space in the row.
            if (i != 0) {
                view.setVisibility(View.INVISIBLE);
            }
            tabIconLayout.addView(view);
        }
    }

    @Override
    public void refresh() {
        super.refresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_top_search:
                Intent intent = new Intent(getActivity(),RhymeRetrievalActivity.class);
                startActivity(intent);
                // Called right after startActivity, so the slide animation applies to this screen
                // change.
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        loadTabItems();
        // The layout is inflated with a null parent, so no parent applies layout params to the
        // root view.
        rootView = inflater.inflate(R.layout.home_newsearch_frag_layout, null);
        tabHost = (MyFragmentTabHost) rootView.findViewById(android.R.id.tabhost);
        // setup has to run before getTabWidget is used in addTabIcons.
        tabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        setupTabs();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        addTabIcons();
    }
}
