// Stand-in for the ads SDK's MobileAds start call: there is no ad service to start, so the
// listener is told on the main thread that the start is done.
package app.ads.setup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInitializationComplete(new InitializationResult()));
    }

    /** Told when the SDK start is done. */
    public interface InitializationListener {
        void onInitializationComplete(InitializationResult result);
    }
}
