// Stand-in for Play services' TelemetryLoggingOptions: the options of the client telemetry API.
package client;

public final class TelemetryOptions {
}
