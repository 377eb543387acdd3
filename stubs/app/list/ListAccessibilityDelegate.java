// Stand-in for androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate: holds the list and
// the delegate its item views get.
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import app.drawer.DrawerAccessibilityDelegate;

public class ListAccessibilityDelegate {
    public final RecyclerView recyclerView;
    /** Forwards each item view's accessibility calls to that view's own delegate. */
    public final DrawerAccessibilityDelegate itemDelegate;

    public ListAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.itemDelegate = new DrawerAccessibilityDelegate(this);
    }
}
