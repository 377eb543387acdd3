// Stand-in for androidx.recyclerview.widget.RecyclerView.Adapter (minified): the page count, the
// view of one page, and the observable that watchers of its data register on.
package k0;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class x_2 {
    public final DataSetObservable a = new DataSetObservable();

    /** Number of items. */
    public abstract int a();

    /** Builds the view of the item at position, for the parent it will be added to. */
    public abstract View createView(ViewGroup parent, int position);
}
