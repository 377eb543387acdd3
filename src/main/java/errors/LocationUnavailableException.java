package errors;

/**
 * No location provider is enabled, or location access is not permitted.
 */
public class LocationUnavailableException extends Exception {
}
