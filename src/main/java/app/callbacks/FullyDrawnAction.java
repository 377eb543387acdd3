/*
 * Wraps one of two zero-argument actions on an activity, chosen by kind. Kind 0 asks for
 * StartScreen's location permissions under its request code, and any other kind reports the
 * activity as fully drawn.
 */
package app.callbacks;

import androidx.fragment.app.FragmentActivity;

import androidx.core.app.ActivityCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

public final class FullyDrawnAction implements Function0 {

    public final int kind;

    public final FragmentActivity activity;

    public FullyDrawnAction(FragmentActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs the activity to be a StartScreen; any other activity throws
                // ClassCastException here.
                StartScreen startScreen = (StartScreen) this.activity;
                ActivityCompat.requestPermissions(startScreen, startScreen.locationPermissions, startScreen.requestCode);
                return Unit.INSTANCE;
            default:
                this.activity.reportFullyDrawn();
                return null;
        }
    }
}
