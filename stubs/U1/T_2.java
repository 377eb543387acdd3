// Stand-in for the user-messaging-platform consent information: there is no consent service, so
// an info update succeeds at once on the main thread and no consent form is ever required.
package U1;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class T_2 {
    public final RequestHandler b = new RequestHandler(this);
    // Lock for d.
    public final Object c = new Object();
    // True while an info update request is in flight.
    public boolean d;

    /**
     * Shows the consent form when one is required, then reports its dismissal. No form is ever
     * required here, so the listener is called at once with no error.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, FormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    /** Runs the requests of one consent information on the main thread. */
    public static final class RequestHandler {
        public final T_2 info;
        public final Executor o;

        RequestHandler(T_2 info) {
            this.info = info;
            Handler handler = new Handler(Looper.getMainLooper());
            this.o = handler::post;
        }
    }

    /** Told when the consent information has been updated. */
    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    /** Told when the consent information could not be updated. */
    public interface FailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /** Told when the consent form is gone; error is null when there was none. */
    public interface FormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    /** An error of a consent request or form. */
    public static final class FormError {
        public final int errorCode;
        public final String message;

        public FormError(int errorCode, String message) {
            this.errorCode = errorCode;
            this.message = message;
        }
    }
}
