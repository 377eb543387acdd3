package app.data;

import android.content.SharedPreferences;

import app.callbacks.HideProgressRunnable;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

/**
 * Loads the AR view's orbit line after the overlays: off the main thread it adds the orbit
 * segments for the device fix (newLat/newLong) or, with "autogps" off, the manual coordinates,
 * then hides the progress bar.
 */
public final class OrbitLineLoader implements Runnable {
    public final ARViewActivity owner;

    public OrbitLineLoader(ARViewActivity owner) {
        this.owner = owner;
    }

    public void load() {
        new Thread(this, "OrbitLineLoader").start();
    }

    @Override
    public void run() {
        SharedPreferences prefs = owner.appPrefs;
        if (prefs.getBoolean("autogps", true)) {
            owner.addOrbitLine(prefs.getFloat("newLat", 0), prefs.getFloat("newLong", 0));
        } else {
            owner.addOrbitLine(prefs.getFloat("manual_lat", 0), prefs.getFloat("manual_long", 0));
        }
        new HideProgressRunnable(this, 0).run();
    }
}
