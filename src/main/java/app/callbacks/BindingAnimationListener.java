package app.callbacks;

import android.view.animation.Animation;

import app.databinding.SatelliteFinderBinding;
import app.runtime.Checks;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder.views.CompassView;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;

public final class BindingAnimationListener implements Animation.AnimationListener {

    public final SatelliteFinderActivity activity;

    public BindingAnimationListener(SatelliteFinderActivity satelliteFinderActivity) {
        this.activity = satelliteFinderActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Throws if the animation is null.
        Checks.checkParameter(animation, "animation");
        SatelliteFinderBinding satelliteFinderBinding = this.activity.binding;
        // binding must be set before the animation ends. Otherwise the uninitialized-property
        // error is raised.
        if (satelliteFinderBinding != null) {
            ((CompassView) satelliteFinderBinding.compassView).getClass();
            return;
        }
        Checks.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        Checks.checkParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Checks.checkParameter(animation, "animation");
    }
}
