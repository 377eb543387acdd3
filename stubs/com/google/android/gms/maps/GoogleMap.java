// Stand-in for com.google.android.gms.maps.GoogleMap: a map handle that records what the code sets
// on it (my-location layer, map type) and hands itself to ready callbacks.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

public class GoogleMap {
    /** The map's remote delegate; its calls land on this handle. */
    public final IGoogleMapDelegate delegate = new IGoogleMapDelegate(this);
    public boolean myLocationEnabled;
    /** 1 is the normal map, 2 the satellite map. */
    public int mapType = 1;

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(this));
    }

    public void enableMyLocation() {
        myLocationEnabled = true;
    }
}
