package listeners;

import U1.T_2;

import handlers.ConsentGatheredCallback;

/**
 * Consent info update failure, picked by kind: 5 hands the error to the gathering callback, so the
 * start screen goes on without consent.
 */
public final class ConsentErrorListener implements T_2.FailureListener {
    public final int kind;
    public final ConsentGatheredCallback callback;

    public ConsentErrorListener(int kind, ConsentGatheredCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(T_2.FormError error) {
        switch (kind) {
            case 5:
                callback.onConsentFormDismissed(error);
                return;
        }
    }
}
