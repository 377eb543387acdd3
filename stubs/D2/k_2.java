// Stand-in for TabLayoutMediator's TabLayoutOnPageChangeCallback (minified): selects the tab of the
// page the pager turned to.
package D2;

import app.pager.PageChangeCallback;

import com.google.android.material.tabs.TabLayout;

public class k_2 extends PageChangeCallback {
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
