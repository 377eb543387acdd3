/*
 * Receives the result of the interstitial load that AdLoader.loadAd starts and writes it back into
 * the StartScreen. A success stores the ad and a failure stores null. loadAd returns early while
 * adLoading is set or an ad is held, so clearing adLoading here is what lets a later load start.
 */
package app.callbacks;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.ads.Ea;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

/**
 * Both outcomes clear adLoading and show content, so the screen never waits on the ad. Only a
 * successful load keeps an ad.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {

    public final StartScreen activity;

    public AdLoadCallback(StartScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        StartScreen startScreen = this.activity;
        // A null ad, together with the cleared flag, lets AdLoader.loadAd make a new request.
        startScreen.interstitialAd = null;
        startScreen.adLoading = false;
        startScreen.showContent();
    }

    @Override
    public final void onAdLoaded(Object obj) {
        InterstitialAd ad = (InterstitialAd) obj;
        // A null ad throws here, before any field of the screen is written.
        Intrinsics.checkNotNullParameter(ad, "ad");
        StartScreen startScreen = this.activity;
        startScreen.interstitialAd = (Ea) ad;
        startScreen.adLoading = false;
        startScreen.showContent();
    }
}
