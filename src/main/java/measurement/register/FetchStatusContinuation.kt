package measurement.register

suspend fun MeasurementManager.fetchStatus(): Any? {
    // Forwards to the api. Any result or exception passes through unchanged.
    return api.fetchStatus()
}
