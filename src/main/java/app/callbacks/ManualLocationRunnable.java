/*
 * Handles manually entered coordinates the same way the GPS task handles a fix. Type 0 runs on the
 * executor thread, adds overlays for manual_lat and manual_long, and posts a type 1 copy to the
 * main handler, which loads the orbit lines. No zero check is made, so a 0,0 entry is drawn as
 * given.
 */
package app.callbacks;

import app.data.OrbitLineLoader;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

public final class ManualLocationRunnable implements Runnable {
    public final int type;
    public final LocationExecutor parent;

    public ManualLocationRunnable(LocationExecutor locationExecutor, int type) {
        this.type = type;
        this.parent = locationExecutor;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                LocationExecutor locationExecutor = this.parent;
                ARViewActivity activity = locationExecutor.activity;
                try {
                    activity.addSatelliteOverlays(activity.appPrefs.getFloat("manual_lat", 0),
                            activity.appPrefs.getFloat("manual_long", 0));
                } catch (Exception ignored) {
                }

                locationExecutor.handler.post(new ManualLocationRunnable(locationExecutor, 1));
                return;
            default:
                new OrbitLineLoader(this.parent.activity).load();
        }
    }
}
