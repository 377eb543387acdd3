package listeners;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import handlers.ConsentGatheredCallback;

/**
 * Consent info update failure, picked by kind: 5 hands the error to the gathering callback, so the
 * start screen goes on without consent.
 */
public final class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;
    public final ConsentGatheredCallback callback;

    public ConsentErrorListener(int kind, ConsentGatheredCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        switch (kind) {
            case 5:
                callback.onConsentFormDismissed(error);
                return;
        }
    }
}
