/*
 * Lets the user pick a satellite from a searchable list. onCreate checks the required views and
 * throws with the name of the first one that is absent. It then builds the binding, applies insets
 * and creates the list adapter from the longitude and latitude in the starting intent. Text typed
 * or submitted in the SearchView goes to the adapter's filter, while item clicks and the action
 * card have their own listeners.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities;

import app.ui.listeners.ActionClickListener;

import app.sensor.SatelliteListAdapter;

import app.callbacks.SatelliteItemClickListener;

import layouts.SelectSatelliteBinding;

import support.ViewLookup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import insets.InsetsHelper;

public final class SelectSatelliteActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    /**
     * Default for both coordinate extras, so an extra missing from the intent yields 0.0.
     */
    public static final int NO_VALUE = 0;
    public SelectSatelliteBinding viewBinding;
    public SearchView searchView;
    public ListView satelliteList;
    public SatelliteListAdapter satelliteAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this, SystemBarStyle.dark(Color.BLACK));

        // Bind the layout's views; a missing one is reported by its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_select_satellite, null, false);
        // missingId holds the id of the view looked up next, so the final throw names the first
        // one that is null.
        int missingId = 2131296265;
        if (ViewLookup.findChildViewById(view, 2131296265) != null) {
            missingId = 2131296285;
            if (ViewLookup.findChildViewById(view, 2131296285) != null) {
                ConstraintLayout main = (ConstraintLayout) view;
                missingId = 2131296761;
                if (ViewLookup.findChildViewById(view, 2131296761) != null) {
                    missingId = 2131296788;
                    CardView actionCard = (CardView) ViewLookup.findChildViewById(view, 2131296788);
                    if (actionCard != null) {
                        // The root ConstraintLayout fills two binding slots; the first two views
                        // checked must exist but are not stored.
                        this.viewBinding = new SelectSatelliteBinding(main, main, actionCard);
                        setContentView(main);
                        InsetsHelper.applySystemBarInsets(viewBinding.main);
                        setTitle(R.string.app_name);
                        Intent intent = getIntent();
                        viewBinding.actionCard.setOnClickListener(new ActionClickListener(4, this));
                        // Longitude is passed before latitude, and either extra absent from the
                        // intent becomes 0.0.
                        satelliteAdapter = new SatelliteListAdapter(this, intent.getDoubleExtra("MESSAGE_LONGITUDE", NO_VALUE), intent.getDoubleExtra("MESSAGE_LATITUDE", NO_VALUE));
                        satelliteList = findViewById(R.id.list);
                        satelliteList.setAdapter(satelliteAdapter);
                        searchView = findViewById(R.id.searchbar);
                        // This activity receives both the change and the submit events from the
                        // search field.
                        searchView.setOnQueryTextListener(this);
                        if (searchView != null) {
                            // search_src_text is the SearchView's inner text field; this gives it
                            // white text and a light-gray hint.
                            TextView searchText = searchView.findViewById(R.id.search_src_text);
                            searchText.setTextColor(Color.WHITE);
                            searchText.setHintTextColor(Color.LTGRAY);
                        }
                        searchView.setQueryHint("Search Here");
                        satelliteList.setOnItemClickListener(new SatelliteItemClickListener(this));
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The submitted text narrows the list like typing does; the keyboard then closes.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        satelliteAdapter.setFilter(query);
        // Returning false lets the SearchView run its default submit handling after the filter is
        // applied.
        return false;
    }

    /**
     * Each change of the search text narrows the list to the names that contain it.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        satelliteAdapter.setFilter(newText);
        // Returning true marks the change as handled by this listener.
        return true;
    }

}
