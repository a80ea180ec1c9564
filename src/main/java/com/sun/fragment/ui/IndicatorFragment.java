/*
 * Base fragment that shows a ViewPager of tab fragments under a TitleIndicator. Subclasses fill
 * tabs and supply the layout, the starting tab and extra view setup. onViewCreated calls
 * setupPager and then initViews, so tabs must be filled before the view is created. Pager events
 * drive the indicator: scroll offsets move it and selections switch it, while two fields track the
 * selected and the settled page. TabInfo describes one tab and creates its fragment lazily;
 * TabPagerAdapter serves those fragments and writes the live instances back into the TabInfo list.
 */
package com.sun.fragment.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.song.mobile.R;
import com.garlelio.song.mobile.bebeframework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class IndicatorFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    protected ViewPager pager;
    protected TabPagerAdapter adapter = null;
    protected ArrayList<TabInfo> tabs = new ArrayList();
    protected TitleIndicator indicator;
    /**
     * selectedPosition follows onPageSelected at once, while settledPosition changes only when
     * scrolling stops (SCROLL_STATE_IDLE).
     */
    protected int selectedPosition = 0;
    /**
     * Holds -1 until setupPager runs.
     */
    protected int settledPosition = -1;

    public IndicatorFragment() {

    }

    private void setupPager(View view) {
        selectedPosition = getDefaultPosition(tabs);

        this.adapter = new TabPagerAdapter(this, getActivity(), getChildFragmentManager(), this.tabs);
        this.pager = ((ViewPager) view.findViewById(R.id.pager));
        this.pager.setAdapter(this.adapter);
        this.pager.setOnPageChangeListener(this);
        // A limit equal to the tab count keeps every page's fragment alive instead of destroying
        // pages far from the current one.
        this.pager.setOffscreenPageLimit(this.tabs.size());
        this.indicator = ((TitleIndicator) view.findViewById(R.id.pagerindicator));
        // The indicator receives the same tab list and pager, plus the start position, before the
        // pager moves there.
        this.indicator.init(selectedPosition, this.tabs, this.pager);
        this.pager.setCurrentItem(this.selectedPosition);
        // Both positions start at the default tab, so no scroll has to settle first.
        this.settledPosition = this.selectedPosition;
        this.pager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin_width));
        this.pager.setPageMarginDrawable(R.color.page_viewer_margin_color);
    }

    protected abstract int getDefaultPosition(List<TabInfo> tabs);

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), null);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE)
            this.settledPosition = this.selectedPosition;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Absolute scroll offset of the page strip. With pager width 720, margin 16, position 1
        // and 100 offset pixels, the offset is (720 + 16) * 1 + 100 = 836.
        this.indicator.onScrolled((this.pager.getWidth() + this.pager.getPageMargin()) * position + positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        this.indicator.onSwitched(position);
        this.selectedPosition = position;
    }

    public void onSaveInstanceState(Bundle outState) {
        // The fixed entry means the saved bundle always holds at least one key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPager(view);
        initViews(view);
    }

    /**
     * The parcel carries only tabId, title, argument and retained; fragment, fragmentClass and
     * attached are not written.
     */
    public static class TabInfo implements Parcelable {

        public static final Creator<TabInfo> CREATOR = new TabInfoCreator();
        private String title = null;
        private int tabId;
        private int argument;
        public boolean attached = false;
        public Fragment fragment = null;
        public boolean retained = false;
        public Class fragmentClass = null;

        public TabInfo(int tabId, String title, int argument, Class fragmentClass) {
            this.title = title;
            this.tabId = tabId;
            this.argument = argument;
            this.fragmentClass = fragmentClass;
        }

        public TabInfo(int tabId, String title, Class fragmentClass) {
            this(tabId, title, 0, fragmentClass);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them. fragmentClass stays null,
         * so getFragment on such a copy returns null.
         */
        public TabInfo(Parcel source) {
            this.tabId = source.readInt();
            this.title = source.readString();
            this.argument = source.readInt();
            this.retained = source.readInt() == 1;
        }

        public String getTitle() {
            return title;
        }

        public int getArgument() {
            return argument;
        }

        /**
         * Creates the fragment once through fragmentClass's public no-argument constructor and
         * caches it. On any failure it logs, returns null and leaves the cache empty, so the next
         * call tries again.
         */
        public Fragment getFragment() {
            if (fragment == null) {
                try {
                    fragment = ((Fragment) fragmentClass.getConstructor().newInstance());
                    return fragment;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            return fragment;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(tabId);
            dest.writeString(title);
            dest.writeInt(argument);
            int i;
            if (retained)
                i = 1;
            else
                i = 0;
            // retained is stored as 1 or 0, which matches the == 1 test when it is read back.
            dest.writeInt(i);
        }
    }

    public static class TabPagerAdapter extends FragmentPagerAdapter {

        private Context context = null;
        private ArrayList<TabInfo> tabs = null;
        final IndicatorFragment host;

        public TabPagerAdapter(IndicatorFragment host, Context context, FragmentManager fragmentManager, ArrayList<TabInfo> tabs) {
            super(fragmentManager);
            this.host = host;
            this.tabs = tabs;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null or empty list gives 0 pages.
            if ((this.tabs != null) && (this.tabs.size() > 0))
                return this.tabs.size();

            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // A null list or a position past the end gives no fragment.
            if ((this.tabs == null) || (position >= this.tabs.size())) {
                return null;
            }
            TabInfo tab = this.tabs.get(position);
            if (tab != null) {
                return tab.getFragment();
            }
            return null;
        }

        // POSITION_NONE: pages are always recreated on notifyDataSetChanged
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment the FragmentManager already holds instead
            // of calling getItem. Storing the result keeps TabInfo.fragment pointing at the live
            // instance.
            return tabs.get(position).fragment = (Fragment) super.instantiateItem(container, position);
        }
    }
}
