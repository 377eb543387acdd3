// Stand-in for com.google.android.gms.maps.OnMapReadyCallback: told once the map handle exists.
package com.google.android.gms.maps;

import com.google.android.gms.maps.GoogleMap;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
