/*
 * Builds a tabbed screen on IndicatorFragment with five child fragments and a search button.
 * getDefaultPosition supplies the tabs, getLayoutId the layout, and initViews wires the search
 * button. The button's click opens RhymeRetrievalActivity with a slide transition.
 */
package com.garlelio.song.mobile.beberhymes.frag;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.beberhymes.RhymeRetrievalActivity;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.ChinaFrag;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.EuropeFrag;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.HKTWFrag;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.JapanFrag;
import com.garlelio.song.mobile.beberhymes.frag.searchchildfrag.KoreaFrag;
import com.sun.fragment.ui.IndicatorFragment;
import com.sun.fragment.ui.IndicatorFragment.TabInfo;

import java.util.List;

public class HomeMangaBooksFrag extends IndicatorFragment {

    private ImageView searchButton;

    /**
     * Appends five tabs with ids 1 to 5, each bound to its own fragment class, to the list passed
     * in. Returns 0, which is the first of these tabs when infos starts empty.
     */
    @Override
    protected int getDefaultPosition(List<TabInfo> infos) {
        infos.add(new TabInfo(1, "国产", ChinaFrag.class));
        infos.add(new TabInfo(2, "港台", HKTWFrag.class));
        infos.add(new TabInfo(3, "韩国", KoreaFrag.class));
        infos.add(new TabInfo(4, "日本", JapanFrag.class));
        infos.add(new TabInfo(5, "欧美", EuropeFrag.class));
        return 0;
    }

    @Override
    protected void initViews(View view) {
        searchButton = (ImageView) view.findViewById(R.id.home_search_top_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.manga_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_top_search:
                startActivity(new Intent(this.getActivity(), RhymeRetrievalActivity.class));
                getActivity().overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                break;
            default:
                break;
        }
    }
}
