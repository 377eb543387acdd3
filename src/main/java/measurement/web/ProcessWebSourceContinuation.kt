/*
 * Suspending call that forwards a web source registration request and returns the API's result.
 */
package measurement.web

import androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest
import measurement.register.MeasurementManager

suspend fun MeasurementManager.registerWebSource(request: WebSourceRegistrationRequest): Any? {
    return api.registerWebSource(request)
}
