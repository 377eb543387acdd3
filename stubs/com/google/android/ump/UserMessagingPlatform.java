// Stand-in for the user-messaging-platform entry point: no consent form is ever required.
package com.google.android.ump;

import android.app.Activity;

public final class UserMessagingPlatform {
    /**
     * Shows the consent form when one is required, then reports its dismissal. No form is ever
     * required here, so the listener is called at once with no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
