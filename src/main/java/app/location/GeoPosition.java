package app.location;

/**
 * The observer's position, longitude first, in degrees.
 */
public final class GeoPosition {
    public Double longitude;
    public Double latitude;

    public GeoPosition(Double longitude, Double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Both coordinates at their default of 0; the argument is the mask of defaulted values.
     */
    public GeoPosition(int defaults) {
        this(0.0, 0.0);
    }
}
