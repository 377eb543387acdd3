// Stand-in for androidx.recyclerview.widget.RecyclerView: a view group with a layout manager and a
// recycler; it has no adapter, so no adapter updates are ever pending. Its Adapter is the base of
// the intro's pager adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * Stand-in for RecyclerView.Adapter: the page count, the view of one page, and the observable
     * that watchers of its data register on.
     */
    public abstract static class Adapter {
        public final DataSetObservable observable = new DataSetObservable();

        /** Number of items. */
        public abstract int getItemCount();

        /** Builds the view of the item at position, for the parent it will be added to. */
        public abstract View createView(ViewGroup parent, int position);
    }
}
