package com.sun.fragment.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for tabbed screens. tabs must be filled before onViewCreated, and the layout must contain
 * R.id.pager and R.id.pagerindicator.
 */
public abstract class IndicatorFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    protected ViewPager pager;
    protected IndicatorFragment$MyAdapter adapter = null;
    protected ArrayList<IndicatorFragment$TabInfo> tabs = new ArrayList();
    protected TitleIndicator indicator;
    /**
     * selectedPosition follows onPageSelected at once, while settledPosition changes only when
     * scrolling stops (state 0).
     */
    protected int selectedPosition = 0;
    protected int settledPosition = -1;

    public IndicatorFragment() {

    }

    private void setupPager(View paramView) {
        selectedPosition = getDefaultPosition(tabs);

        this.adapter = new IndicatorFragment$MyAdapter(this, getActivity(), getChildFragmentManager(), this.tabs);
        this.pager = ((ViewPager) paramView.findViewById(R.id.pager));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // The limit equals the tab count, so every tab's fragment stays alive and switching never
        // rebuilds pages.
        this.pager.setOffscreenPageLimit(this.tabs.size());
        this.indicator = ((TitleIndicator) paramView.findViewById(R.id.pagerindicator));
        // The indicator must be set before setCurrentItem, because a non-zero default position
        // fires onPageSelected, which uses it.
        this.indicator.init(selectedPosition, this.tabs, this.pager);
        this.pager.setCurrentItem(this.selectedPosition);
        this.settledPosition = this.selectedPosition;
        this.pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin_width));
        this.pager.setPageMarginDrawable(R.color.page_viewer_margin_color);
    }

    protected abstract int getDefaultPosition(List<IndicatorFragment$TabInfo> tabs);

    protected abstract void initViews(View paramView);

    protected abstract int getLayoutId();

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // A null parent means layout params on the root of the layout are ignored.
        return paramLayoutInflater.inflate(getLayoutId(), null);
    }

    /**
     * The adapter shares this list, so after clear it reports 0 pages. After this the page
     * callbacks would hit null fields.
     */
    public void onDestroy() {
        this.tabs.clear();
        this.tabs = null;
        this.adapter.notifyDataSetChanged();
        this.adapter = null;
        this.pager.setAdapter(null);
        this.pager = null;
        this.indicator = null;
        super.onDestroy();
    }

    public void onPageScrollStateChanged(int paramInt) {
        if (paramInt == 0)
            this.settledPosition = this.selectedPosition;
    }

    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
        // Absolute scroll offset in pixels, e.g. width 720, margin 20, page 2, offset 100 gives
        // 740*2+100 = 1580.
        this.indicator.onScrolled((this.pager.getWidth() + this.pager.getPageMargin()) * paramInt1 + paramInt2);
    }

    public void onPageSelected(int paramInt) {
        this.indicator.onSwitched(paramInt);
        this.selectedPosition = paramInt;
    }

    public void onSaveInstanceState(Bundle paramBundle) {
        // Ensures the saved Bundle always holds at least one entry.
        paramBundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(paramBundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupPager runs first so initViews sees pager, adapter and indicator set.
        setupPager(view);
        initViews(view);
    }
}
