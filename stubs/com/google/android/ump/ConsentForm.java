// Stand-in for the user-messaging-platform consent form; only its dismissal listener is used.
package com.google.android.ump;

public final class ConsentForm {
    /** Told when the consent form is gone; error is null when there was none. */
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
