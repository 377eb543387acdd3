// Stand-in for the ads SDK's measurement holder as the web-source code names it: the same manager.
package measurement.web

typealias WebMeasurementManager = measurement.register.MeasurementManager
