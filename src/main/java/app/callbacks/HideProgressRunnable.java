/*
 * Hides the loader owner's progress bar on the main thread. Type 0 may run on any thread and only
 * posts a type 1 copy to the main looper, and type 1 sets the bar to GONE.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.data.OrbitLineLoader;

public final class HideProgressRunnable implements Runnable {
    public final int type;
    public final OrbitLineLoader source;

    public HideProgressRunnable(OrbitLineLoader loader, int type) {
        this.type = type;
        this.source = loader;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                new Handler(Looper.getMainLooper()).post(
                        new HideProgressRunnable(this.source, 1));
                return;
            default:
                this.source.owner.progressBar.setVisibility(View.GONE);
        }
    }
}
