// Stand-in for the ads SDK's measurement holder (MeasurementManagerFutures' impl): carries the measurement api its caller hands in.
package measurement.register

import android.net.Uri
import android.view.InputEvent
import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest

class MeasurementManager(val api: Api) {
    /** The measurement service calls, implemented by whoever builds the manager. */
    interface Api {
        suspend fun getMeasurementApiStatus(): Any?

        suspend fun registerSource(uri: Uri, inputEvent: InputEvent?)

        suspend fun registerTrigger(uri: Uri)

        suspend fun registerWebSource(request: WebSourceRegistrationRequest): Any?
    }
}
