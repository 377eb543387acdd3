// Stand-in for the Play services map delegate proxy (IGoogleMapDelegate): parcelled calls are
// applied to its map handle; call 16 sets the map type.
package com.google.android.gms.maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;

public class IGoogleMapDelegate {
    public static final int SET_MAP_TYPE = 16;
    final GoogleMap map;

    public IGoogleMapDelegate(GoogleMap map) {
        this.map = map;
    }

    public Parcel obtainParcel() {
        return Parcel.obtain();
    }

    public void transact(Parcel data, int code) throws RemoteException {
        try {
            data.setDataPosition(0);
            if (code == SET_MAP_TYPE) {
                map.mapType = data.readInt();
            }
        } finally {
            data.recycle();
        }
    }
}
