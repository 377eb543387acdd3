// Stand-in for com.google.android.gms.maps.OnMapReadyCallback: told once the map handle exists.
package mapcallbacks;

import handles.ServiceHandle;

public interface MapReadyCallback {
    void onMapReady(ServiceHandle map);
}
