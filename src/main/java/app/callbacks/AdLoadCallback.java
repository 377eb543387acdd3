package app.callbacks;

import app.ads.loading.FullScreenAd;
import app.ads.loading.LoadCallback;
import app.ads.requests.LoadError;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.ads.Ea;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

/**
 * Both outcomes clear adLoading and show content, so the screen never waits on the ad. Only a
 * successful load keeps an ad.
 */
public final class AdLoadCallback extends LoadCallback {

    public final StartScreen activity;

    public AdLoadCallback(StartScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed(LoadError error) {
        StartScreen startScreen = this.activity;
        // Dropping the held ad lets AdLoader try again.
        startScreen.interstitialAd = null;
        startScreen.adLoading = false;
        startScreen.showContent();
    }

    @Override
    public final void onLoaded(Object obj) {
        FullScreenAd ad = (FullScreenAd) obj;
        Intrinsics.checkNotNullParameter(ad, "ad");
        StartScreen startScreen = this.activity;
        startScreen.interstitialAd = (Ea) ad;
        startScreen.adLoading = false;
        startScreen.showContent();
    }
}
