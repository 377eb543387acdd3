package handlers;

import android.util.Log;

import app.ads.setup.MobileAds;
import app.callbacks.AdLoader;

import U1.T_2;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

/**
 * Consent gathering is over, picked by kind: 8 logs the error if there was one, then starts the
 * ads SDK once for the start screen and tries its interstitial, whatever the consent outcome.
 */
public final class ConsentGatheredCallback implements T_2.FormDismissedListener {
    public final int kind;
    public final Object target;

    public ConsentGatheredCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConsentFormDismissed(T_2.FormError error) {
        switch (kind) {
            case 8:
                StartScreen startScreen = (StartScreen) target;
                if (error != null) {
                    Log.w("ContentValues", String.format("%s: %s", error.errorCode, error.message));
                }
                // permissionRequested guards the SDK start, so a second report starts nothing.
                if (startScreen.permissionRequested.getAndSet(true)) {
                    return;
                }
                MobileAds.initialize(startScreen, result -> new AdLoader(startScreen).loadAd(result));
                return;
        }
    }
}
