package app.callbacks;

import android.location.Address;
import android.location.Geocoder;

import app.continuations.ContinuationHandle;
import app.coroutines.SuspendBlock;
import app.functions.TwoArgFunction;
import app.results.ResultChecks;
import app.values.UnitResult;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes the activity's latitude and longitude, then stores the country and the first
 * address line on the activity.
 */
public final class ReverseGeocodeAction extends SuspendBlock implements TwoArgFunction {

    public final SatelliteFinderActivity activity;

    public ReverseGeocodeAction(SatelliteFinderActivity satelliteFinderActivity, ContinuationHandle continuation) {
        super(continuation);
        this.activity = satelliteFinderActivity;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation) {
        return new ReverseGeocodeAction(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs a fresh copy at once for the given continuation and returns unit, never suspending.
        ReverseGeocodeAction action = (ReverseGeocodeAction) create((ContinuationHandle) continuation);
        UnitResult unit = UnitResult.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before any geocoding.
        ResultChecks.rethrowIfFailure(obj);
        Locale locale = Locale.getDefault();
        SatelliteFinderActivity activity = this.activity;
        Geocoder geocoder = new Geocoder(activity, locale);
        try {
            // Asks for at most one match. A null or empty list leaves countryName and addressLine
            // unchanged.
            List<Address> fromLocation = geocoder.getFromLocation(activity.latitude, activity.longitude, 1);
            if (fromLocation != null) {
                if (!fromLocation.isEmpty()) {
                    Address address = (Address) fromLocation.get(0);
                    activity.countryName = address.getCountryName();
                    activity.addressLine = address.getAddressLine(0);
                }
            }
        } catch (Exception e) {
            // Geocoder failures are only printed. The block still completes with unit.
            e.printStackTrace();
        }
        return UnitResult.INSTANCE;
    }
}
