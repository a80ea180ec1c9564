package com.sun.fragment.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shares the host's tabs list, so changes there change the page count directly.
 */
public class IndicatorFragment$MyAdapter extends FragmentPagerAdapter {

    private Context context = null;
    private ArrayList<IndicatorFragment$TabInfo> tabs = null;
    final IndicatorFragment host;

    public IndicatorFragment$MyAdapter(IndicatorFragment paramAbstractTabFragment, Context paramContext, FragmentManager paramFragmentManager, ArrayList paramArrayList) {
        super(paramFragmentManager);
        this.host = paramAbstractTabFragment;
        tabs = paramArrayList;
        context = paramContext;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages.
        if ((this.tabs != null) && (this.tabs.size() > 0))
            return this.tabs.size();

        return 0;
    }

    @Override
    public Fragment getItem(int paramInt) {
        Fragment localFragment = null;
        if ((this.tabs == null) || (paramInt >= this.tabs.size())) {
            return localFragment;
        }
        IndicatorFragment$TabInfo localTabInfo = (IndicatorFragment$TabInfo) this.tabs.get(paramInt);
        if (localTabInfo != null) {
            return localTabInfo.getFragment();
        }
        return localFragment;
    }

    // POSITION_NONE: pages are always recreated on notifyDataSetChanged
    public int getItemPosition(Object paramObject) {

        return -2;
    }

    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        // The FragmentManager may hand back an already restored fragment without calling getItem.
        // Storing it keeps TabInfo.fragment pointing at the page actually shown.
        return ((IndicatorFragment$TabInfo) tabs.get(paramInt)).fragment = (Fragment) super.instantiateItem(paramViewGroup, paramInt);
    }
}
