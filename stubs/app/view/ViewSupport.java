// Stand-in for androidx.core.view.ViewCompat: its static view map and getZ.
package app.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {
    /** Per-view data kept by ViewCompat; the callers only read it. */
    public static final WeakHashMap<View, Object> VIEW_MAP = new WeakHashMap<>();

    public static float getZ(View view) {
        return view.getZ();
    }
}
