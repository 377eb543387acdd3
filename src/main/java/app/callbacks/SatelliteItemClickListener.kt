package app.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.helpers.SatellitePosition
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
        // The click position indexes the adapter's satellites list, and the cast throws if that
        // item is not a SatellitePosition.
        var data: SatellitePosition = satelliteAdapter.satellites.get(i) as SatellitePosition
        // The chosen slot goes back under MESSAGE_SELECTED_SATELLITE with RESULT_OK, unlike the
        // back path, which sets 0.
        this.activity.setResult(
            Activity.RESULT_OK, Intent()
                .putExtra("MESSAGE_SELECTED_SATELLITE", data.slot)
        )
        this.activity.finish()
    }
}
