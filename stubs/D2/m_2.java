// Stand-in for com.google.android.material.tabs.TabLayoutMediator (minified): the state that the
// app's inlined attach() fills in while linking a tab layout to a pager.
package D2;

import androidx.viewpager2.widget.ViewPager2;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public class m_2 {
    /** Attached. */
    public boolean m_3;
    public final TabLayout n;
    public final ViewPager2 o;
    /** The pager's adapter, set on attach. */
    public RecyclerView.Adapter p;

    public m_2(TabLayout tabs, ViewPager2 pager, Object tabConfigurationStrategy) {
        this.n = tabs;
        this.o = pager;
    }
}
