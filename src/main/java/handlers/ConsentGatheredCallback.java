package handlers;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import app.callbacks.AdLoader;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

/**
 * Consent gathering is over, picked by kind: 8 logs the error if there was one, then starts the
 * ads SDK once for the start screen and tries its interstitial, whatever the consent outcome.
 */
public final class ConsentGatheredCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final Object target;

    public ConsentGatheredCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        switch (kind) {
            case 8:
                StartScreen startScreen = (StartScreen) target;
                if (error != null) {
                    Log.w("ContentValues", String.format("%s: %s", error.errorCode, error.message));
                }
                // adsStarted guards the SDK start, so a second report starts nothing.
                if (startScreen.adsStarted.getAndSet(true)) {
                    return;
                }
                MobileAds.initialize(startScreen, result -> new AdLoader(startScreen).loadAd(result));
                return;
        }
    }
}
