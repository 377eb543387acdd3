// Stand-in for TabLayoutMediator's TabLayoutOnPageChangeCallback (minified): selects the tab of the
// page the pager turned to.
package D2;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public class k_2 extends ViewPager2.OnPageChangeCallback {
    private final TabLayout tabs;

    public k_2(TabLayout tabs) {
        this.tabs = tabs;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < tabs.getTabCount()) {
            tabs.g(tabs.n.get(position), true);
        }
    }
}
