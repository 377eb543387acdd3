package tracking;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the newest last-known fix of the gps and network providers once, when created. Without
 * location permission lastLocation stays null and latitude and longitude stay 0.
 */
public final class LocationTracker {
    public Location lastLocation;
    public double latitude;
    public double longitude;

    public LocationTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (lastLocation == null || fix.getTime() > lastLocation.getTime())) {
                    lastLocation = fix;
                }
            }
        } catch (SecurityException e) {
            lastLocation = null;
        }
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
    }
}
