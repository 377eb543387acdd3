package app.callbacks

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateLocationLabel(activity: SatelliteFinderActivity) {
    // Runs the lookup on the IO dispatcher before the label is updated
    withContext(Dispatchers.IO, ReverseGeocodeAction(activity, null) as suspend CoroutineScope.() -> Unit)
    // withContext returns only after ReverseGeocodeAction finishes, so placeName and placeDetail
    // are read afterwards on the caller's context.
    val binding = activity.binding
    binding.locationLabel.text = "${activity.placeName}, ${activity.placeDetail}"
}
