/*
 * Lists the satellite slots visible from one position for SelectSatelliteActivity. The constructor
 * computes a DishPointing for each OrbitalSlot in OrbitalSlot.slots, keeps those above the
 * horizon, sorts them by name and copies them into displayed. setFilter rebuilds displayed from
 * that sorted list, and getView turns each displayed pointing into a row with name, elevation,
 * azimuth and longitude.
 */
package app.sensor;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import app.location.GeoPosition;

import app.satellite.DishPointing;
import app.satellite.OrbitalSlot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SelectSatelliteActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public final class SatelliteListAdapter extends BaseAdapter {

  public final SelectSatelliteActivity activity;
  /**
   * Every visible pointing, sorted by name; fixed after construction and the source for each
   * filter.
   */
  public final ArrayList satellites = new ArrayList();
  /**
   * Rows now shown, a subset of satellites in the same order.
   */
  public final ArrayList displayed = new ArrayList();
  public final SortComparator comparator = new SortComparator(0);
  public String filter = "";
  public final LayoutInflater inflater;

  /**
   * d and d2 are passed straight to GeoPosition, in that order, for every slot.
   */
  public SatelliteListAdapter(SelectSatelliteActivity selectSatelliteActivity, Double d, Double d2) {
    this.activity = selectSatelliteActivity;
    for (Object obj : OrbitalSlot.slots) {
      if (obj instanceof OrbitalSlot) {
        DishPointing dishPointing =
            new DishPointing(
                (OrbitalSlot) obj, new GeoPosition(d, d2));
        // Only satellites above the horizon are listed.
        if (dishPointing.elevation().intValue() > 0) {
          this.satellites.add(dishPointing);
        }
      }
    }
    // Kind 0 compares slot names with String.compareTo, which is case-sensitive, so upper-case
    // initials sort before lower-case ones.
    Collections.sort(this.satellites, this.comparator);
    this.displayed.addAll(this.satellites);
    this.inflater =
        (LayoutInflater)
            this.activity.getSystemService(
                "layout_inflater");
  }

  /**
   * Count, items and rows all come from displayed.
   */
  public final int getCount() {
    return this.displayed.size();
  }

  public final Object getItem(int i) {
    return this.displayed.get(i);
  }

  /**
   * Keeps the satellites whose name contains the text, ignoring case, and shows them in the same
   * order. An empty text shows them all.
   */
  public final void setFilter(String text) {
    this.filter = text;
    // Locale.ROOT keeps the lowering independent of the device language, for example the Turkish
    // dotted i.
    String wanted = text.toLowerCase(Locale.ROOT);
    this.displayed.clear();
    for (Object obj : this.satellites) {
      if (((DishPointing) obj).slot.name.toLowerCase(Locale.ROOT).contains(wanted)) {
        this.displayed.add(obj);
      }
    }
    // This makes the list view ask again for the count and the rows.
    notifyDataSetChanged();
  }

  /**
   * Every row reports id 0.
   */
  public final long getItemId(int i) {
    return 0L;
  }

  public final View getView(int i, View view, ViewGroup viewGroup) {
    LayoutInflater layoutInflater = this.inflater;
    // A new row is inflated on each call, and the recycled view argument is not used.
    View inflate =
        layoutInflater.inflate(
            R.layout.item_satellite_pointing, viewGroup, false);
    if (inflate == null) {
      return null;
    }
    TextView textView2 = (TextView) inflate.findViewById(R.id.row_azimuth);
    TextView textView3 = (TextView) inflate.findViewById(R.id.row_elevation);
    TextView textView4 = (TextView) inflate.findViewById(R.id.row_longitude);
    DishPointing dishPointing = (DishPointing) this.displayed.get(i);
    TextView textView5 = (TextView) inflate.findViewById(R.id.row_name);
    textView5.setText(dishPointing.slot.name);
    textView3.setText(dishPointing.elevation().toString() + "°");
    textView2.setText(dishPointing.azimuth().toString() + "°");
    Double longitude = dishPointing.slot.longitude;
    // The sign is dropped from the number and shown as a direction, so -13.0 gives (West 13.0°)
    // and 19.2 gives (East 19.2°).
    Double absoluteLongitude = new Double(Math.abs(longitude.doubleValue()));
    double doubleValue = longitude.doubleValue();
    String longitudeText = absoluteLongitude.toString();
    SelectSatelliteActivity selectSatelliteActivity = this.activity;
    // Zero is not greater than 0, so a slot at 0.0 is labelled west.
    if (doubleValue > 0.0d) {
      String string = selectSatelliteActivity.getResources().getString(R.string.east);
      textView4.setText("(" + string + " " + longitudeText + "°)");
      return inflate;
    }
    String string2 = selectSatelliteActivity.getResources().getString(R.string.west);
    textView4.setText("(" + string2 + " " + longitudeText + "°)");
    return inflate;
  }
}
