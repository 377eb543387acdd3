// Stand-in for androidx.recyclerview.widget.RecyclerView.Recycler: the list's store of item views.
package app.list;

public final class ViewRecycler {
}
