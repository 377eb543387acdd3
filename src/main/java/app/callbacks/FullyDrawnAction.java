package app.callbacks;

import androidx.fragment.app.FragmentActivity;

import app.compat.AdInitializer;
import app.functions.NoArgFunction;
import app.values.UnitResult;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

/**
 * Kind 0 requests location permissions through StartScreen and returns unit. Any other kind
 * reports the activity fully drawn and returns null.
 */
public final class FullyDrawnAction implements NoArgFunction {

    public final int kind;

    public final FragmentActivity fragment;

    public FullyDrawnAction(FragmentActivity fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs a StartScreen, or this cast throws.
                StartScreen startScreen = (StartScreen) this.fragment;
                AdInitializer.requestPermissions(startScreen, startScreen.locationPermissions, startScreen.requestCode);
                return UnitResult.INSTANCE;
            default:
                this.fragment.reportFullyDrawn();
                return null;
        }
    }
}
