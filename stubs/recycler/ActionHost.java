// Stand-in for androidx.recyclerview.widget.GapWorker.Task: one prefetch task of a RecyclerView.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ActionHost {
    public RecyclerView recyclerView;
    public boolean immediate;
    public int velocity;
    public int distance;
}
