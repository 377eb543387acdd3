/*
 * Runs GPS-based overlay work in two steps on a shared LocationExecutor. Type 0 runs on the
 * executor thread, adds overlays for the stored newLat and newLong, then posts a type 1 copy to
 * the main handler. Type 1 either shows a non-cancelable dialog whose OK relaunches the app when
 * both coordinates are zero, or starts loading orbit lines.
 */
package app.callbacks;

import android.app.AlertDialog;

import app.data.OrbitLineLoader;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

public final class LocationFetchRunnable implements Runnable {
    public final int type;
    public final LocationExecutor parent;

    public LocationFetchRunnable(LocationExecutor locationExecutor, int type) {
        this.type = type;
        this.parent = locationExecutor;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                LocationExecutor locationExecutor = this.parent;
                ARViewActivity activity1 = locationExecutor.activity;
                try {
                    activity1.addSatelliteOverlays(activity1.appPrefs.getFloat("newLat", 0),
                            activity1.appPrefs.getFloat("newLong", 0));
                } catch (Exception ignored) {
                }

                locationExecutor.handler.post(new LocationFetchRunnable(locationExecutor, 1));
                return;
            default:
                ARViewActivity activity = this.parent.activity;
                // The prefs default to 0, so a missing pair and a stored 0,0 both count as no fix.
                if (activity.appPrefs.getFloat("newLat", 0) == 0 && activity.appPrefs.getFloat("newLong", 0)== 0) {
                    new AlertDialog.Builder(activity).setMessage("Location error! the application will now restart, make sure that the GPS is enabled correctly")
                            .setTitle("Location error")
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogClickListener(0, activity))
                            .create().show();
                }
                else {
                    new OrbitLineLoader(activity).load();
                }
        }
    }
}
