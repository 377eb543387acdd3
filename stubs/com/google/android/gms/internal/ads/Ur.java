// Stand-in for the ads SDK's mediation interstitial listener: n is the remote listener it forwards to.
package com.google.android.gms.internal.ads;

import app.mediation.AdapterAdListener;

public final class Ur implements AdapterAdListener {
    public final qb n;

    public Ur(qb n) {
        this.n = n;
    }
}
