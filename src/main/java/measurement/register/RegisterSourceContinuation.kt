/*
 * Forwards a source URI and optional input event to the measurement API.
 */
package measurement.register

import android.net.Uri
import android.view.InputEvent

suspend fun MeasurementManager.registerSource(uri: Uri, inputEvent: InputEvent?) {
    api.registerSource(uri, inputEvent)
}
