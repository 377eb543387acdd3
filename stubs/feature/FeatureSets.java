// Stand-in for Play services' feature constants: the features each API asks for.
package feature;

import common.Feature;

public final class FeatureSets {
    public static final Feature[] telemetryFeatures = {new Feature("client_telemetry")};
}
