/*
 * Routes touch events by kind. Kinds 0 and 1 both mark the SatelliteFinderActivity as touched and
 * consume the event. Any other kind treats target as a TapGestureState: it tracks taps when the
 * finger lifts and returns false, so the view's own touch handling still runs.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import app.ui.listeners.TapGestureState;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

public final class TouchDispatcher implements View.OnTouchListener {

    public final Object target;

    public final int kind;

    public TouchDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.kind;
        Object target = this.target;
        switch (type) {
            case 0:
                SatelliteFinderActivity satelliteFinderActivity = (SatelliteFinderActivity) target;
                satelliteFinderActivity.setTouching(true);
                return true;
            case 1:
                SatelliteFinderActivity satelliteFinderActivity2 = (SatelliteFinderActivity) target;
                satelliteFinderActivity2.setTouching(true);
                return true;
            default:
                TapGestureState tapGestureState = (TapGestureState) target;
                // Action 1 is ACTION_UP, so a tap is counted when the finger lifts, not when it
                // lands.
                if (motionEvent.getAction() == 1) {
                    // Wall-clock time is used, so a clock set backwards gives a negative gap,
                    // which also resets the double tap.
                    long elapsed = System.currentTimeMillis() - tapGestureState.lastTapTime;
                    // Taps more than 300 ms apart do not count as a double tap
                    if (elapsed < 0L || elapsed > 300L) {
                        tapGestureState.doubleTap = false;
                    }
                    // handleTap sees doubleTap still true only when this lift came within 300 ms
                    // of the last. For example, lifts at 1000 and 1200 ms give a gap of 200, so
                    // the second tap counts as a double.
                    tapGestureState.handleTap();
                    // Set after handling so that the next tap qualifies unless its gap resets it.
                    tapGestureState.doubleTap = true;
                    tapGestureState.lastTapTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
