// Stand-in for com.google.android.material.tabs.TabLayout.Tab (minified): one tab, its position and view.
package D2;

import com.google.android.material.tabs.TabLayout;

public class g {
    /** Position in the parent's tab list, -1 until added. */
    public int a = -1;
    /** Parent layout. */
    public TabLayout c;
    /** The tab's view. */
    public i_2 d;
}
