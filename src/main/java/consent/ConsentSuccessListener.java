package consent;

import U1.T_2;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

import handlers.ConsentGatheredCallback;

/**
 * Once the consent information is up to date, shows the consent form if one is required and
 * reports its dismissal to the callback.
 */
public final class ConsentSuccessListener implements T_2.SuccessListener {
    public final StartScreen activity;
    public final ConsentGatheredCallback callback;

    public ConsentSuccessListener(StartScreen activity, ConsentGatheredCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        T_2.loadAndShowConsentFormIfRequired(activity, callback);
    }
}
