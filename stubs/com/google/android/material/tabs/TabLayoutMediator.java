// Stand-in for com.google.android.material.tabs.TabLayoutMediator with its PagerAdapterObserver,
// TabLayoutOnPageChangeCallback and ViewPagerOnTabSelectedListener: the state that the app's inlined
// attach() fills in while linking a tab layout to a pager, and the listeners it registers.
package com.google.android.material.tabs;

import android.database.DataSetObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class TabLayoutMediator {
    public boolean attached;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    /** The pager's adapter, set on attach. */
    public RecyclerView.Adapter adapter;

    public TabLayoutMediator(TabLayout tabs, ViewPager2 pager, Object tabConfigurationStrategy) {
        this.tabLayout = tabs;
        this.viewPager = pager;
    }

    /** When the adapter's data changes, rebuilds one tab per item and selects the pager's current page. */
    public static class PagerAdapterObserver extends DataSetObserver {
        private final TabLayoutMediator mediator;

        public PagerAdapterObserver(TabLayoutMediator mediator) {
            this.mediator = mediator;
        }

        @Override
        public void onChanged() {
            TabLayout tabs = mediator.tabLayout;
            tabs.removeAllTabs();
            int count = mediator.adapter.getItemCount();
            for (int position = 0; position < count; position++) {
                TabLayout.Tab tab = tabs.newTab();
                tab.position = position;
                tabs.tabs.add(tab);
                tabs.slidingTabIndicator.addView(tab.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
            }
            if (count > 0) {
                tabs.selectTab(tabs.tabs.get(Math.min(mediator.viewPager.getCurrentItem(), count - 1)), true);
            }
        }
    }

    /** Selects the tab of the page the pager turned to. */
    public static class TabLayoutOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        private final TabLayout tabs;

        public TabLayoutOnPageChangeCallback(TabLayout tabs) {
            this.tabs = tabs;
        }

        @Override
        public void onPageSelected(int position) {
            if (position < tabs.getTabCount()) {
                tabs.selectTab(tabs.tabs.get(position), true);
            }
        }
    }

    /** Turns the pager to the selected tab. */
    public static class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager2 pager;

        public ViewPagerOnTabSelectedListener(ViewPager2 pager) {
            this.pager = pager;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            pager.setCurrentItem(tab.position);
        }
    }
}
