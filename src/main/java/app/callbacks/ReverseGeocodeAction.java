/*
 * A coroutine block that looks up the place at the activity's latitude and longitude with the
 * platform Geocoder. It stores the first match's country name as placeDetail and its first address
 * line as placeName. invoke builds a fresh instance bound to the given continuation through
 * create, runs the body at once and returns Unit, never a suspension marker. The synchronous
 * lookup blocks the calling thread, and any exception from it is printed and swallowed.
 */
package app.callbacks;

import android.location.Address;
import android.location.Geocoder;

import app.coroutines.SuspendBlock;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

import java.util.List;
import java.util.Locale;

public final class ReverseGeocodeAction extends SuspendBlock implements Function2<Object, Object, Object> {

    public final SatelliteFinderActivity activity;

    public ReverseGeocodeAction(SatelliteFinderActivity satelliteFinderActivity, Continuation continuation) {
        super(continuation);
        this.activity = satelliteFinderActivity;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ReverseGeocodeAction(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is ignored; only the continuation is carried into the new instance.
        ReverseGeocodeAction action = (ReverseGeocodeAction) create((Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown before any geocoding starts.
        ResultKt.throwOnFailure(obj);
        // The default locale sets the language of the country name and the address line.
        Locale locale = Locale.getDefault();
        SatelliteFinderActivity activity = this.activity;
        Geocoder geocoder = new Geocoder(activity, locale);
        try {
            // Asks for at most one match. A null or empty list leaves placeDetail and placeName
            // unchanged.
            List<Address> fromLocation = geocoder.getFromLocation(activity.getLatitude(), activity.getLongitude(), 1);
            if (fromLocation != null) {
                if (!fromLocation.isEmpty()) {
                    Address address = fromLocation.get(0);
                    activity.setPlaceDetail(address.getCountryName());
                    activity.setPlaceName(address.getAddressLine(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
