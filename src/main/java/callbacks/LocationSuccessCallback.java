package callbacks;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

/**
 * Receives the last known location; kind picks what is done with it. 4 keeps a non-null location
 * as the finder's saved location.
 */
public final class LocationSuccessCallback implements OnSuccessListener<Location> {
    public final int kind;
    public final Object target;

    public LocationSuccessCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Location location) {
        switch (kind) {
            case 4:
                if (location != null) {
                    ((SatelliteFinderActivity) target).setSavedLocation(location);
                }
        }
    }
}
