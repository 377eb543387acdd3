package listeners

import app.callbacks.updateLocationLabel
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The finder's start-up coroutine: it shows the reverse-geocoded place in the location label.
 */
class LocationLabelTask(val activity: SatelliteFinderActivity, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        updateLocationLabel(activity)
    }
}
