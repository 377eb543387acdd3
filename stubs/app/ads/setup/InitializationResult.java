// Stand-in for the ads SDK's InitializationStatus: handed to the listener once the SDK has started.
package app.ads.setup;

public final class InitializationResult {
}
