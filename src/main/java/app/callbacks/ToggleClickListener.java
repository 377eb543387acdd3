/*
 * Each click flips the AR view by calling the activity's onPause or onResume directly. When active
 * is false it pauses and sets active to true; otherwise it resumes and sets it to false.
 */
package app.callbacks;

import android.view.View;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final ARViewActivity activity;

    public ToggleClickListener(ARViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.active) {
            activity.onPause();
            activity.active = true;
            return;
        }
        activity.onResume();
        activity.active = false;
    }
}
