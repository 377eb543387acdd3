/*
 * Reacts to full-screen ad events in two forms. Type 0 serves the start screen interstitial. On
 * dismissal it drops the ad reference and routes to the intro on first use, recording that in
 * Satfinder_Pref, or to the home screen afterwards; a failed show only drops the reference. Type 1
 * forwards open and close events to the listener it was built with after a main-thread check,
 * logging any RemoteException instead of letting it escape.
 */
package app.callbacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;
import app.adlog.AdLogger;
import checks.ThreadChecks;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Ur;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.AppIntroActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

public final class StartScreenHandler extends FullScreenContentCallback {
    public final Object target;
    // 0: start screen interstitial, 1: mediation adapter listener
    public final int type;

    /**
     * The adapter argument is not kept, and the handlers later cast the listener to Ur, so it must
     * be of that type.
     */
    public StartScreenHandler(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        super();
        this.type = 1;
        this.target = listener;
    }

    public StartScreenHandler(StartScreen startScreen) {
        super();
        this.type = 0;
        this.target = startScreen;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (type) {
            case 0:
                StartScreen startScreen = (StartScreen) target;
                // Cleared first so the start screen no longer holds the dismissed ad.
                startScreen.interstitialAd = null;
                SharedPreferences sharedPreferences = startScreen.getSharedPreferences("Satfinder_Pref", 0);
                // KEY_FIRST_USE defaults to false, so a fresh install goes to the intro once. The
                // flag is written synchronously with commit before the intro starts, so later
                // launches go to HomeActivity.
                if (sharedPreferences.getBoolean("KEY_FIRST_USE", false)) {
                    startScreen.startActivity(new Intent(startScreen, HomeActivity.class));
                    startScreen.finish();
                } else {
                    SharedPreferences sharedPreferences2 = startScreen.getSharedPreferences("Satfinder_Pref", 0);
                    sharedPreferences2.edit().putBoolean("KEY_FIRST_USE", true).commit();
                    startScreen.startActivity(new Intent(startScreen, AppIntroActivity.class));
                    startScreen.finish();
                }
                return;
            default:
                // Forwards the close event to the mediation listener
                Ur listener = (Ur) target;
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdClosed.");
                try {
                    listener.n.c();
                } catch (RemoteException e) {
                    AdLogger.warn("#007 Could not call remote method.", e);
                }
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (type) {
            case 0:
                ((StartScreen) this.target).interstitialAd = null;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.type) {
            case 0:
                Log.d("ContentValues", "Ad showed fullscreen content.");
                return;
            default:
                // Forwards the open event to the mediation listener
                Ur listener = (Ur) target;
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                AdLogger.debug("Adapter called onAdOpened.");
                try {
                    listener.n.s();
                } catch (RemoteException e) {
                    AdLogger.warn("#007 Could not call remote method.", e);
                }
                return;
        }
    }
}
