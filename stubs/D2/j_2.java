// Stand-in for TabLayoutMediator's PagerAdapterObserver (minified): when the adapter's data changes,
// rebuilds one tab per item and selects the pager's current page.
package D2;

import android.database.DataSetObserver;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public class j_2 extends DataSetObserver {
    private final m_2 mediator;

    public j_2(m_2 mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged() {
        TabLayout tabs = mediator.n;
        tabs.f();
        int count = mediator.p.getItemCount();
        for (int position = 0; position < count; position++) {
            g tab = tabs.e();
            tab.a = position;
            tabs.n.add(tab);
            tabs.p.addView(tab.d, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
        }
        if (count > 0) {
            tabs.g(tabs.n.get(Math.min(mediator.o.getCurrentItem(), count - 1)), true);
        }
    }
}
