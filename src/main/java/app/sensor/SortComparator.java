/*
 * Holds several orderings in one Comparator, chosen by kind: slot names, ActionHost entries,
 * RankedItem ranks, view tops, view Z, and the first element of int arrays. Each case casts both
 * arguments to its own type, so an instance only works on collections of that type.
 */
package app.sensor;

import app.satellite.DishPointing;

import app.view.ViewSupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;
import java.util.WeakHashMap;

import recycler.ActionHost;

import ranking.RankedItem;

public final class SortComparator implements Comparator {

  public final int kind;

  public SortComparator(int i) {
    this.kind = i;
  }

  public final int compare(Object obj, Object obj2) {
    int i;
    switch (this.kind) {
      case 0:
        DishPointing dishPointing = (DishPointing) obj;
        DishPointing dishPointing2 = (DishPointing) obj2;
        return dishPointing.slot.name.compareTo(dishPointing2.slot.name);
      case 1:
        // Entries without a view go last, immediate ones first,
        // then by descending velocity and ascending distance.
        ActionHost firstHost = (ActionHost) obj;
        ActionHost secondHost = (ActionHost) obj2;
        RecyclerView recyclerView = firstHost.recyclerView;
        if ((recyclerView == null) != (secondHost.recyclerView == null)) {
          return recyclerView == null ? 1 : -1;
        }
        boolean immediate = firstHost.immediate;
        if (immediate == secondHost.immediate) {
          // The reversed subtraction puts higher velocity first: velocities 5 and 3 give 3 - 5 =
          // -2, so the first host sorts earlier.
          int i2 = secondHost.velocity - firstHost.velocity;
          if (i2 != 0) {
            return i2;
          }
          // At equal velocity, the smaller distance comes first.
          i = firstHost.distance - secondHost.distance;
          if (i == 0) {
            return 0;
          }
        } else {
          return immediate ? -1 : 1;
        }
        return i;
      case 2:
        RankedItem firstItem = (RankedItem) obj;
        RankedItem secondItem = (RankedItem) obj2;
        // Ascending rank, so ranks 1 and 4 give -3.
        return firstItem.rank - secondItem.rank;
      case 3:
        View view = (View) obj;
        View view2 = (View) obj2;
        // Ascending top edge, so views higher on screen come first.
        return view.getTop() - view2.getTop();
      case 4:
        View view3 = (View) obj;
        View view4 = (View) obj2;
        WeakHashMap weakHashMap = ViewSupport.VIEW_MAP;
        float g = ViewSupport.getZ(view3);
        float g2 = ViewSupport.getZ(view4);
        // Higher Z sorts first; if either Z is NaN, neither test holds and the result is 0.
        if (g > g2) {
          return -1;
        }
        return !(g < g2) ? 0 : 1;
      default:
        int[] firstPair = (int[]) obj;
        int[] secondPair = (int[]) obj2;
        // Only index 0 is compared, so arrays with equal first elements count as equal.
        return firstPair[0] - secondPair[0];
    }
  }
}
