package consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

import handlers.ConsentGatheredCallback;

/**
 * Once the consent information is up to date, shows the consent form if one is required and
 * reports its dismissal to the callback.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final StartScreen activity;
    public final ConsentGatheredCallback callback;

    public ConsentSuccessListener(StartScreen activity, ConsentGatheredCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, callback);
    }
}
