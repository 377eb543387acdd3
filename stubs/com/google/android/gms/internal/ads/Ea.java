// Stand-in for the ads SDK's loaded interstitial: b sets its full-screen callback, c shows it.
// No ad content exists here, so showing reports a failure to show.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import app.adcallback.FullScreenAdCallback;
import app.aderror.AdFailure;
import app.ads.loading.FullScreenAd;

public final class Ea extends FullScreenAd {
    private FullScreenAdCallback callback;

    public void b(FullScreenAdCallback callback) {
        this.callback = callback;
    }

    public void c(Activity activity) {
        if (callback != null) {
            callback.onAdFailedToShow(new AdFailure(0, "No ad content to show."));
        }
    }
}
