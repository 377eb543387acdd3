package app.callbacks;

import app.ads.loading.FullScreenAd;
import ads.BannerRequest;
import ads.RequestBuilder;
import app.ads.setup.InitializationResult;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

public final class AdLoader {

    public final StartScreen activity;

    public AdLoader(StartScreen activity) {
        this.activity = activity;
    }

    public final void loadAd(InitializationResult status) {
        int i2 = StartScreen.NO_VALUE_CODE;
        StartScreen startScreen = this.activity;
        // adLoading marks a load in flight until the callback clears it. This check blocks a second
        // load and skips loading while an ad is held.
        if (startScreen.adLoading || startScreen.interstitialAd != null) {
            return;
        }
        startScreen.adLoading = true;
        RequestBuilder builder = new RequestBuilder(3);
        BannerRequest request = new BannerRequest(builder);
        // The callback clears adLoading on success and failure alike, so later loads stay possible.
        FullScreenAd.load(startScreen, startScreen.getString(2131886194), request, new AdLoadCallback(startScreen));
    }
}
