/*
 * Forwards a trigger URI to the measurement API, suspending until it returns.
 */
package measurement.register

import android.net.Uri

suspend fun MeasurementManager.registerTrigger(uri: Uri) {
    api.registerTrigger(uri)
}
