// Stand-in for the ads SDK's MediationInterstitialListener: the listener a mediation adapter reports to.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
}
