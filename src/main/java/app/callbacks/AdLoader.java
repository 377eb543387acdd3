package app.callbacks;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

public final class AdLoader {

    public final StartScreen activity;

    public AdLoader(StartScreen activity) {
        this.activity = activity;
    }

    public final void loadAd(InitializationStatus status) {
        StartScreen startScreen = this.activity;
        // adLoading marks a load in flight until the callback clears it. This check blocks a second
        // load and skips loading while an ad is held.
        if (startScreen.adLoading || startScreen.interstitialAd != null) {
            return;
        }
        startScreen.adLoading = true;
        AdRequest.Builder builder = new AdRequest.Builder(3);
        AdRequest request = new AdRequest(builder);
        // The callback clears adLoading on success and failure alike, so later loads stay possible.
        InterstitialAd.load(startScreen, startScreen.getString(R.string.interstitial_splash), request, new AdLoadCallback(startScreen));
    }
}
