// Stand-in for com.google.android.gms.location.LocationRequest: only named as a field type.
package com.google.android.gms.location;

public class LocationRequest {
}
