package measurement.web

import websource.WebSourceRequest

suspend fun WebMeasurementManager.processWebSource(request: WebSourceRequest): Any? {
    // Returns whatever the api's web source registration yields.
    return api.registerWebSource(request)
}
