/*
 * Listens to an Android view animation for SatelliteFinderActivity. The start and repeat callbacks
 * only check that their argument is non-null. The end callback requires the activity's binding and
 * does nothing visible with its compassView.
 */
package app.callbacks;

import android.view.animation.Animation;

import databinding.SatelliteFinderBinding;
import kotlin.jvm.internal.Intrinsics;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.CompassView;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

public final class BindingAnimationListener implements Animation.AnimationListener {

    public final SatelliteFinderActivity activity;

    public BindingAnimationListener(SatelliteFinderActivity satelliteFinderActivity) {
        this.activity = satelliteFinderActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // binding is read when the animation ends, not when the listener is built.
        SatelliteFinderBinding satelliteFinderBinding = this.activity.binding;
        if (satelliteFinderBinding != null) {
            ((CompassView) satelliteFinderBinding.compassView).getClass();
            return;
        }
        // An unset binding ends the callback with UninitializedPropertyAccessException, the Kotlin
        // error for reading an unset late property.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
