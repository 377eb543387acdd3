/*
 * Runs one deferred action chosen by kind and casts target to the type that action needs, so a
 * target of the wrong type fails with ClassCastException. Kinds 6, 8 and 9 each act on the given
 * screen and return. Every other kind, not only 10, falls to the drawer branch.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.drawer.DrawerDragCallback;
import app.drawer.DrawerParams;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.Calibrate;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.GpsCompass;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SelectSatelliteActivity;

/**
 * One runnable for several deferred actions; kind picks the action and how target is cast. 6 opens
 * the satellite picker for the finder, 8 opens the GPS compass from the home screen, 9 registers
 * the calibration screen's sensors again, 10 lets a closed drawer peek out of its edge.
 */
public final class ScheduledAction implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Nothing checks kind against target here; the pairing is only tested by the cast in run.
     */
    public ScheduledAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                SatelliteFinderActivity finder = (SatelliteFinderActivity) target;
                Intent intent = new Intent(finder, SelectSatelliteActivity.class);
                // Both coordinates are unboxed from Double, so the tracker's coordinates must be
                // set before this runs.
                intent.putExtra("MESSAGE_LONGITUDE", finder.locationTracker.coordinates.longitude.doubleValue());
                intent.putExtra("MESSAGE_LATITUDE", finder.locationTracker.coordinates.latitude.doubleValue());
                // Request code 10001 identifies this launch in the result the finder receives.
                finder.startActivityForResult(intent, 10001);
                return;
            }
            case 8: {
                HomeActivity home = (HomeActivity) target;
                home.startActivity(new Intent(home, GpsCompass.class));
                return;
            }
            case 9: {
                Calibrate calibrate = (Calibrate) target;
                // Rate 3 is SENSOR_DELAY_NORMAL, and both sensors report to the same Calibrate
                // listener.
                calibrate.sensorManager.registerListener(calibrate, calibrate.magneticSensor, 3);
                calibrate.sensorManager.registerListener(calibrate, calibrate.accelerometerSensor, 3);
                return;
            }
            default: {
                DrawerDragCallback callback = (DrawerDragCallback) target;
                DrawerLayout drawer = callback.drawer;
                View view = drawer.e(callback.gravity);
                // Only a closed, unlocked drawer peeks, by the width of the drag edge.
                if (view == null || drawer.h(view) != 0 || ((DrawerParams) view.getLayoutParams()).onScreen > 0f) {
                    return;
                }
                // Gravity 3 is Gravity.LEFT. A left drawer's left edge goes to edgeSize minus its
                // width, so width 300 and edge 20 give −280, leaving 20 px showing. Otherwise a
                // right drawer starts edgeSize in from the parent's right edge, so 1080 − 20 gives
                // 1060.
                int left = callback.gravity == 3 ? callback.dragHelper.edgeSize - view.getWidth()
                        : drawer.getWidth() - callback.dragHelper.edgeSize;
                ((DrawerParams) view.getLayoutParams()).peeking = true;
                callback.dragHelper.smoothSlideViewTo(view, left, view.getTop());
                drawer.invalidate();
            }
        }
    }
}
