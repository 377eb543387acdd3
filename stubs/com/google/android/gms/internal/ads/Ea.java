// Stand-in for the ads SDK's loaded interstitial: b sets its full-screen callback, c shows it.
// No ad content exists here, so showing reports a failure to show.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class Ea extends InterstitialAd {
    private FullScreenContentCallback callback;

    public void b(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void c(Activity activity) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "No ad content to show."));
        }
    }
}
