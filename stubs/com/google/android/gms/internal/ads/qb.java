// Stand-in for the ads SDK's remote mediation adapter listener: c is told the ad closed, s that it opened.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface qb {
    void c() throws RemoteException;

    void s() throws RemoteException;
}
