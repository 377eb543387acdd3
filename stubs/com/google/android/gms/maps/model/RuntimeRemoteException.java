// Stand-in for com.google.android.gms.maps.model.RuntimeRemoteException: a RemoteException from a
// map call, rethrown unchecked.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
