/*
 * Supplies the tab list, layout and search button for an indicator-based video page.
 * getDefaultPosition fills the tab list with four child fragment classes and returns 0, so
 * SongFrag's tab is the default. initViews wires the search button to onClick, which opens
 * RhymeRetrievalActivity with a slide transition.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.RhymeRetrievalActivity;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.AnimationFrag;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.ClassFrag;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.SongFrag;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.StoryFrag;
import com.sun.fragment.ui.IndicatorFragment;

import java.util.List;

public class HomeVideoBooksFrag extends IndicatorFragment {

    private ImageView searchButton;

    @Override
    protected int getDefaultPosition(List<TabInfo> mTabList) {
        // Each tab is given an id from 6 to 9 together with its label and fragment class.
        mTabList.add(new TabInfo(6, "儿歌", SongFrag.class));
        mTabList.add(new TabInfo(7, "故事", StoryFrag.class));
        mTabList.add(new TabInfo(8, "国学", ClassFrag.class));
        mTabList.add(new TabInfo(9, "动画", AnimationFrag.class));
        return 0;
    }

    @Override
    protected void initViews(View root) {
        // Here the search id is cast to ImageView, while HomeNewSearchFrag casts the same id to
        // ImageButton from its own layout.
        searchButton = (ImageView) root.findViewById(R.id.home_search_top_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_search_top_search:
                Intent intent = new Intent(getActivity(),RhymeRetrievalActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.translate_right_in,R.anim.translate_left_out);
        }
    }
}
