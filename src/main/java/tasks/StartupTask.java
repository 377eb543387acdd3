package tasks;

import android.os.Bundle;
import android.view.View;

import app.callbacks.LocationResultListener;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

/**
 * Start-up steps of the AR view, picked by kind. 1 restores the state saved by
 * onSaveInstanceState (arg is the saved Bundle, may be null) and asks the location client for the
 * last fix, 2 hides a view (arg is the View).
 */
public final class StartupTask implements Runnable {
    public final ARViewActivity activity;
    public final int kind;
    public final Object arg;

    public StartupTask(ARViewActivity activity, int kind, Object arg) {
        this.activity = activity;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                Bundle saved = (Bundle) arg;
                if (saved != null) {
                    if (saved.containsKey("requesting-location-updates")) {
                        activity.requestingUpdates = saved.getBoolean("requesting-location-updates");
                    }
                    if (saved.containsKey("location")) {
                        activity.lastLocation = saved.getParcelable("location");
                    }
                    if (saved.containsKey("last-updated-time-string")) {
                        activity.lastUpdatedTime = saved.getString("last-updated-time-string");
                    }
                }
                // The listener runs later on the main thread, after onCreate has built the views.
                LocationResultListener listener = new LocationResultListener(activity);
                activity.locationClient.getLastLocation()
                        .addOnCompleteListener(activity, listener)
                        .addOnFailureListener(activity, listener);
                return;
            }
            case 2:
                ((View) arg).setVisibility(View.GONE);
                return;
        }
    }
}
