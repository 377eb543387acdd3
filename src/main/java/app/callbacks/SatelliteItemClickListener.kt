package app.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import app.satellite.DishPointing
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SelectSatelliteActivity
import app.sensor.SatelliteListAdapter

public class SatelliteItemClickListener(activity: SelectSatelliteActivity) :
    AdapterView.OnItemClickListener {
    final val activity: SelectSatelliteActivity

    init {
        this.activity = activity
    }

    public override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        var satelliteAdapter: SatelliteListAdapter = this.activity.satelliteAdapter!!
        // The click position indexes the adapter's displayed list, the one the rows come from, and
        // the cast throws if that item is not a DishPointing.
        var data: DishPointing = satelliteAdapter.displayed.get(i) as DishPointing
        // The chosen slot goes back under MESSAGE_SELECTED_SATELLITE with RESULT_OK, unlike the
        // back path, which sets 0.
        this.activity.setResult(
            Activity.RESULT_OK, Intent()
                .putExtra("MESSAGE_SELECTED_SATELLITE", data.slot)
        )
        this.activity.finish()
    }
}
