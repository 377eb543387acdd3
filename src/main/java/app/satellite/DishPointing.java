/*
 * Turns a geostationary slot longitude and an observer's latitude and longitude into dish azimuth
 * and elevation in degrees. The constructor computes the offsets once into the fields, then
 * azimuth() and elevation() derive their angles from them, and toString labels the slot with its
 * azimuth.
 */
package app.satellite;

import app.location.GeoPosition;

public final class DishPointing {
    public final OrbitalSlot slot;
    /**
     * x and y are rounded to hundredths but altitude is not; in azimuth() positive x leans toward
     * 90 and positive y toward 0, with absX and absY feeding the arctangent.
     */
    public Double x = 0.0, altitude = 0.0, y = 0.0, absY = 0.0, absX = 0.0;

    public DishPointing(OrbitalSlot s, GeoPosition location) {
        // 42164 km is the geostationary orbit radius from Earth's centre, and 6378 km the
        // equatorial radius. The Earth is treated as a sphere with the observer at zero height.
        // Unboxing a null location field throws NullPointerException.
        final double geosyncAltitude = 42164, earthRadius = 6378, satLongitude = s.longitude, curLatitude =
                location.latitude, curLongitude = location.longitude;
        // longitude difference in radians
        double angle = (satLongitude - curLongitude) * 0.017453292519943295;
        x = Math.round(Math.sin(angle) * geosyncAltitude * 100.0) / 100.0;
        altitude = Math.cos(curLatitude * 0.017453292519943295) * Math.cos(angle) * geosyncAltitude - earthRadius;
        y = Math.round(Math.sin(curLatitude * 0.017453292519943295) * Math.cos(angle) * -geosyncAltitude
                * 100.0) / 100.0;
        absX = Math.abs(x);
        absY = Math.abs(y);
        slot = s;
    }

    public final Double azimuth() {
        double azimuth;
        // y carries minus sin(latitude), so only southern observers get y>0 and a northward
        // bearing; x=0 with y=0 falls through to 180.
        if (y > 0) {
            if (x == 0)
                azimuth = 0.0;
            else azimuth =
                    ((x > 0) ?
                            (90.0 - (Math.atan(absY / absX) * 57.29577951308232))
                            : (270.0 + (Math.atan(absY / absX) * 57.29577951308232))
                    );
        } else if (x != 0)
            azimuth = (x > 0) ?
                    (90.0 + (Math.atan(absY / absX) * 57.29577951308232))
                    : (270.0 - (Math.atan(absY / absX) * 57.29577951308232));
        else azimuth = 180.0;
        return Math.round(azimuth * 100.0) / 100.0;
    }

    public final Double elevation() {
        // For an equator observer at the slot's longitude, x=y=0 and altitude 35786, so atan of
        // +Infinity gives 90.0.
        return Math.round(Math.atan(altitude / Math.sqrt((x * x) + (y * y))) * 57.29577951308232 * 100.0) / 100.0;
    }

    @Override
    public final String toString() {
        return slot.toString() + " (" + azimuth().toString() + "\u00b0)";
    }
}
