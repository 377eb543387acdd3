// Stand-in for com.google.android.gms.location.FusedLocationProviderClient: hands on the newest
// last-known fix of LocationManager's gps and network providers.
package com.google.android.gms.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import api.ApiOptionsHolder;
import api.ApiSettings;
import api.BaseApi;
import com.google.android.gms.tasks.Task;
import builder.ClientBuilder;
import com.google.android.gms.common.api.Api;
import common.ClientKey;

public class FusedLocationProviderClient extends BaseApi {
    /** This client reads LocationManager itself, so its builder is never asked for a client. */
    public static final Api API = new Api("LocationServices.API", new ClientBuilder() {
    }, new ClientKey());

    public FusedLocationProviderClient(Context context, Activity activity, Api api, ApiOptionsHolder options, ApiSettings settings) {
        super(context, activity, api, options, settings);
    }

    /** The newest last-known fix (null when there is none); fails without a location permission. */
    public Task<Location> getLastLocation() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new Task<>(null, new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission"));
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // This provider is not allowed or not present; the other one may still answer.
            }
        }
        return new Task<>(newest, null);
    }
}
