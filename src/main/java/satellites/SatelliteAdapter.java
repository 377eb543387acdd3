/*
 * Binds SatellitePosition rows for a list with the view-holder pattern: a new row is inflated from
 * rowLayout and its three child views are cached in a SatelliteRowHolder set as its tag, which
 * recycled rows reuse. The check state is read from the static preferences each time a row is
 * bound, and ItemClickListener writes the same keys.
 */
package satellites;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.camera.SatelliteRowHolder;
import app.camera.SatellitePosition;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import java.util.ArrayList;

/**
 * Rows of the AR satellite checklist: name, longitude with E or W, and a check box showing the
 * "check" + index flag of the "pref" file.
 */
public final class SatelliteAdapter extends ArrayAdapter<SatellitePosition> {
    /**
     * Static and never assigned here: it must be set before the first getView, and
     * ItemClickListener's toggle uses it too.
     */
    public static SharedPreferences preferences;
    /**
     * The constructor leaves this unset; it must be assigned before the list asks for its first
     * row.
     */
    public LayoutInflater inflater;
    /**
     * Also passed to the superclass, but getView inflates it directly.
     */
    private final int rowLayout;

    public SatelliteAdapter(Context context, int rowLayout, ArrayList<SatellitePosition> rows) {
        super(context, rowLayout, rows);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SatelliteRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(rowLayout, parent, false);
            holder = new SatelliteRowHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.sat_row_title);
            holder.valueView = (TextView) convertView.findViewById(R.id.sat_row_value);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.sat_row_check);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the three findViewById lookups do not
            // run again.
            holder = (SatelliteRowHolder) convertView.getTag();
        }
        SatellitePosition item = getItem(position);
        holder.titleView.setText(item.name);
        // Example: longitude -5.0 shows "5.0° W" and 19.2 shows "19.2° E"; 0 counts as east.
        holder.valueView.setText(Math.abs(item.longitude) + (item.longitude < 0 ? "° W" : "° E"));
        // Flags never stored read as checked.
        holder.checkBox.setChecked(preferences.getBoolean("check" + item.index, true));
        return convertView;
    }
}
