// Stand-in for androidx.recyclerview.widget.RecyclerView: a view group with a layout manager and a
// recycler; it has no adapter, so no adapter updates are ever pending.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.list.ViewRecycler;
import app.view.accessibility.NodeInfoWrapper;

public class RecyclerView extends FrameLayout {
    /** The recycler. */
    public final ViewRecycler n = new ViewRecycler();
    LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether adapter updates wait to be applied. */
    public boolean L() {
        return false;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Places the items of a RecyclerView. */
    public abstract static class LayoutManager {
        /** The RecyclerView this manager works for. */
        public RecyclerView b;

        /** Describes an item view to accessibility services; by default it adds nothing. */
        public void V(View host, NodeInfoWrapper info) {
        }
    }
}
