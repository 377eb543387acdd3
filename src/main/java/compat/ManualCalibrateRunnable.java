package compat;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

/**
 * A deferred step of a screen; kind picks it. 9 asks for a compass calibration by opening the
 * finder's calibration screen.
 */
public final class ManualCalibrateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ManualCalibrateRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                ((SatelliteFinderActivity) target).onManualCalibrate(null);
        }
    }
}
