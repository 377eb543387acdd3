/*
 * Bundles what a background location task needs: the AR view activity, a new single-thread
 * executor that runs submitted work off the main thread in order, and a handler bound to the main
 * looper for posting back to the UI. Both mode values build identical state.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocationExecutor {
    public final ARViewActivity activity;
    public final ExecutorService executor;
    public final Handler handler;

    public LocationExecutor(ARViewActivity activity, int mode) {
        switch (mode) {
            case 1:
                this.activity = activity;
                this.executor = Executors.newSingleThreadExecutor();
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.activity = activity;
                this.executor = Executors.newSingleThreadExecutor();
                this.handler = new Handler(Looper.getMainLooper());
        }
    }
}
