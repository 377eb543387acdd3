/*
 * Suspending call that returns the measurement API's status result unchanged.
 */
package measurement.register

suspend fun MeasurementManager.getMeasurementApiStatus(): Any? {
    return api.getMeasurementApiStatus()
}
