// Stand-in for TabLayout.ViewPagerOnTabSelectedListener (minified): turns the pager to the selected tab.
package D2;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class l_2 implements TabLayout.OnTabSelectedListener {
    private final ViewPager2 pager;

    public l_2(ViewPager2 pager) {
        this.pager = pager;
    }

    @Override
    public void onTabSelected(g tab) {
        pager.setCurrentItem(tab.a);
    }
}
