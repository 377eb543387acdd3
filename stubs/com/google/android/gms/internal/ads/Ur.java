// Stand-in for the ads SDK's mediation interstitial listener: n is the remote listener it forwards to.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class Ur implements MediationInterstitialListener {
    public final qb n;

    public Ur(qb n) {
        this.n = n;
    }
}
