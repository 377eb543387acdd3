// Stand-in for the ads SDK's InitializationStatus: handed to the listener once the SDK has started.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
