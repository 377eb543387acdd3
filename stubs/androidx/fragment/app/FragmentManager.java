// Stand-in for androidx.fragment.app.FragmentManager: the fragments of one activity, by id.
package androidx.fragment.app;

import android.util.SparseArray;

public class FragmentManager {
    final SparseArray<Fragment> fragments = new SparseArray<>();

    public Fragment findFragmentById(int id) {
        return fragments.get(id);
    }
}
