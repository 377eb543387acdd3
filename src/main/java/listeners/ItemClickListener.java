/*
 * Turns a row click into a toggle of that satellite's visibility flag. Kind 1 reads the row's item
 * from the activity's adapter, inverts the shared preference and copies the new value to the row's
 * check box without rebinding the list.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import app.camera.SatelliteRowHolder;
import app.camera.SatellitePosition;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.ArShow.SatellitesActivity;

import satellites.SatelliteAdapter;

/**
 * List row clicks, picked by kind. 1 (target SatellitesActivity) flips the clicked slot's
 * "check" + index flag in the "pref" file and its row's check box.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1: {
                SatellitePosition item = ((SatellitesActivity) target).adapter.getItem(position);
                String key = "check" + item.index;
                // An unset flag counts as true, as it does in SatelliteAdapter's rows, so the
                // first click on a fresh index 7 stores false under "check7".
                boolean checked = !SatelliteAdapter.preferences.getBoolean(key, true);
                SatelliteAdapter.preferences.edit().putBoolean(key, checked).apply();
                ((SatelliteRowHolder) view.getTag()).checkBox.setChecked(checked);
                return;
            }
        }
    }
}
