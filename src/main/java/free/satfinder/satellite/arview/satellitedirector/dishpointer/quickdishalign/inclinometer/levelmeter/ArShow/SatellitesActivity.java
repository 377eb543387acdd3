/*
 * Shows a checkable list of satellite positions and keeps each one's check state in the "pref"
 * shared preferences. onCreate clears the two static lists, points SatelliteAdapter.preferences at
 * that store, then calls populateSatellites, which fills both lists from SatellitePosition.ENTRIES
 * and writes the check keys back. The adapter is built over satelliteRows only after that, so it
 * sees the filled list, and taps go to an ItemClickListener.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.ArShow;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import satellites.SatelliteAdapter;
import app.camera.SatellitePosition;

import listeners.ItemClickListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.util.ArrayList;

public class SatellitesActivity extends AppCompatActivity {
 
  /**
   * Static, so both lists outlive the activity and can be read from other code; each populate adds
   * the same SatellitePosition object to both.
   */
  public static final ArrayList<SatellitePosition> satellites = new ArrayList<>();
  public static final ArrayList<SatellitePosition> satelliteRows = new ArrayList<>();
  public SatelliteAdapter adapter;
  public ListView listView;

  public static SharedPreferences.Editor editor;

  /**
   * Needs SatelliteAdapter.preferences set first, or the edit() call throws a
   * NullPointerException. Calling it again without clearing the lists appends a second copy of
   * every entry.
   */
  public static void populateSatellites() {
    editor = SatelliteAdapter.preferences.edit();

    for (int i = 0; i < 157; i++) {
      // A missing key reads as true, so an entry never stored before starts checked and is written
      // back as true below.
      boolean z = SatelliteAdapter.preferences.getBoolean("check" + SatellitePosition.ENTRIES[i].index, true);
      final SatellitePosition pos = new SatellitePosition(
          SatellitePosition.ENTRIES[i].index,
          SatellitePosition.ENTRIES[i].name,
          SatellitePosition.ENTRIES[i].longitude);

      if (z) {
        editor.putBoolean("check" + SatellitePosition.ENTRIES[i].index, true);
        // These two keys are overwritten on every pass, so after the loop they follow the last
        // entry only: if ENTRIES[156] is unchecked, "select" ends as "Select All" even when all
        // others are checked.
        editor.putString("select", "Unselect All");
        editor.putBoolean("all", true);

      } else {

        editor.putBoolean("check" + SatellitePosition.ENTRIES[i].index, false);
        editor.putString("select", "Select All");
        editor.putBoolean("all", false);

      }
      satelliteRows.add(pos);
      satellites.add(pos);

    }
    // commit writes synchronously, so the keys are stored before onCreate builds the adapter.
    editor.commit();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_satellites);

    WindowDecorActionBar actionBar = getSupportActionBar();

    // display option 2: show home
    ToolbarWidgetWrapper toolbar = (ToolbarWidgetWrapper) actionBar.decorToolbar;
    toolbar.setDisplayOptions(toolbar.displayOptions & ~2 | 2);
    // display option 4: home as up
    ToolbarWidgetWrapper homeToolbar = (ToolbarWidgetWrapper) actionBar.decorToolbar;
    int displayOptions = homeToolbar.displayOptions;
    actionBar.homeAsUpSet = true;
    homeToolbar.setDisplayOptions(displayOptions & ~4 | 4);

    TypedValue.applyDimension(1, 5F, getResources().getDisplayMetrics());
    TypedValue.applyDimension(1, 30F, getResources().getDisplayMetrics());
    TypedValue.applyDimension(1, 5F, getResources().getDisplayMetrics());
    TypedValue.applyDimension(1, 20F, getResources().getDisplayMetrics());

    listView = findViewById(R.id.lv_satellites);

    // Cleared first because the static lists still hold the entries from any earlier onCreate.
    satelliteRows.clear();
    satellites.clear();

    SatelliteAdapter.preferences = getSharedPreferences("pref", 0);
    populateSatellites();
    adapter = new SatelliteAdapter(this, R.layout.item_satellite_check, satelliteRows);
    adapter.inflater = LayoutInflater.from(this);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new ItemClickListener(1, this));

  }

}
