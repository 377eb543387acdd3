// Stand-in for a library callback binder (custom-tabs callback stub): holds the callback its events go to.
package callback;

import android.os.Bundle;

public class CallbackBinder {
    /** Receives the binder's events. */
    public interface Callback {
        void onEvent(int first, int second, Bundle extras);
    }

    public final Callback callback;

    public CallbackBinder(Callback callback) {
        this.callback = callback;
    }
}
