// Stand-in for the user-messaging-platform consent information: there is no consent service, so
// an info update succeeds at once on the main thread and no consent form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ConsentInformation {
    public final RequestHandler requestHandler = new RequestHandler(this);
    // Lock for requestInFlight.
    public final Object lock = new Object();
    // True while an info update request is in flight.
    public boolean requestInFlight;

    /** Runs the requests of one consent information on the main thread. */
    public static final class RequestHandler {
        public final ConsentInformation info;
        public final Executor executor;

        RequestHandler(ConsentInformation info) {
            this.info = info;
            Handler handler = new Handler(Looper.getMainLooper());
            this.executor = handler::post;
        }
    }

    /**
     * The info update task: with no consent service it reports success at once, on the thread its
     * executor runs it on (the main thread).
     */
    public static final class UpdateTask implements Runnable {
        private final RequestHandler handler;
        private final OnConsentInfoUpdateSuccessListener onSuccess;

        public UpdateTask(RequestHandler handler, Activity activity, ConsentRequestParameters parameters,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure,
                int kind, boolean debug) {
            this.handler = handler;
            this.onSuccess = onSuccess;
        }

        @Override
        public void run() {
            ConsentInformation info = handler.info;
            synchronized (info.lock) {
                info.requestInFlight = false;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        }
    }

    /** Told when the consent information has been updated. */
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Told when the consent information could not be updated. */
    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
