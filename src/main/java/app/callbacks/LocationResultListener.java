/*
 * Turns the result of a location request into the AR view's coordinate display and satellite
 * overlay work. On a successful, non-null result it saves the fix to the activity and to the
 * newLat and newLong prefs and rebuilds the satellite list. It then shows either the GPS fix or
 * the stored manual_lat and manual_long, depending on the autogps flag. Unless mode_pro is set, it
 * hands overlay building to a fresh LocationExecutor, running LocationFetchRunnable for GPS or
 * ManualLocationRunnable for manual coordinates. A failure only logs or shows a toast.
 */
package app.callbacks;

import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.ArShow.SatellitesActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

import satellites.SatelliteAdapter;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public final class LocationResultListener implements OnCompleteListener, OnFailureListener {
    public final ARViewActivity activity;

    public LocationResultListener(ARViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // Logged for every completed task, successful or not; the check below decides whether any
        // work follows.
        Log.e("latLong", "Location retrieved successfully");
        if (!task.isSuccessful() || task.getResult() == null) {
            Log.e("latLong", "Handle failure to get location");
            return;
        }
        Location location = (Location) task.getResult();
        // An exception anywhere in this block is caught and ignored at the end, so the remaining
        // steps are skipped without notice.
        try {
            activity.lastLocation = location;
            activity.lastUpdatedTime = DateFormat.getTimeInstance().format(new Date());
            // Gives exactly two decimals with English digits, so 12.3456 shows as 12.35 whatever
            // the device locale.
            activity.coordinateFormat = NumberFormat.getInstance(Locale.ENGLISH);
            activity.coordinateFormat.setMinimumFractionDigits(2);
            activity.coordinateFormat.setMaximumFractionDigits(2);
            final float latitude = (float) activity.lastLocation.getLatitude();
            final float longitude = (float) activity.lastLocation.getLongitude();
            // The reads just below see these values at once, because apply updates the in-memory
            // preferences before writing to disk.
            activity.appPrefs.edit().putFloat("newLat", latitude).apply();
            activity.appPrefs.edit().putFloat("newLong", longitude).apply();
            // Both display branches below set the labels again, so this first choice is
            // overwritten on either path.
            if (activity.appPrefs.getFloat("newLat", 0) >= 0 || activity.appPrefs.getFloat("manual_lat", 0) >= 0) {
                activity.northLabel = "N";
            } else {
                activity.northLabel = "S";
            }
            // Magnitudes are shown with a hemisphere letter, so a latitude of -33.87 displays as
            // 33.87°S.
            final float absLatitude = Math.abs(latitude);
            if (longitude >= 0) {
                activity.westLabel = "E";
            } else {
                activity.westLabel = "W";
            }
            final float absLongitude = Math.abs(longitude);
            SatelliteAdapter.preferences = activity.getSharedPreferences("pref", 0);
            // Old markers are cleared before the satellite list is repopulated.
            ARViewActivity.compassView.markers.removeAllElements();
            SatellitesActivity.populateSatellites();
            // autogps defaults to true, so the GPS fix is shown unless the flag has been set
            // false.
            if (activity.appPrefs.getBoolean("autogps", true)) {
                if (activity.appPrefs.getFloat("newLat", 0) >= 0) {
                    activity.northLabel = "N";
                    activity.latitudeText.setText("  Latitude : " + activity.coordinateFormat.format(absLatitude) + "°" + activity.northLabel);
                } else {
                    activity.northLabel = "S";
                    activity.latitudeText.setText("  Latitude : " + activity.coordinateFormat.format(absLatitude) + "°" + activity.northLabel);
                }
                if (activity.appPrefs.getFloat("newLong", 0) >= 0) {
                    activity.westLabel = "E";
                    activity.longitudeText.setText("  Longitude : " + activity.coordinateFormat.format(absLongitude) + "°" + activity.westLabel);
                } else {
                    activity.westLabel = "W";
                    activity.longitudeText.setText("  Longitude : " + activity.coordinateFormat.format(absLongitude) + "°" + activity.westLabel);
                }
                // Overlay work starts only when mode_pro is false; otherwise the method returns
                // after updating the text.
                if (!activity.appPrefs.getBoolean("mode_pro", false)) {
                    LocationExecutor locationExecutor = new LocationExecutor(activity, 0);
                    ARViewActivity.compassView.markers.removeAllElements();
                    ARViewActivity.compassView.postInvalidate();
                    final LocationFetchRunnable fetch = new LocationFetchRunnable(locationExecutor, 0);
                    locationExecutor.executor.execute(fetch);
                    return;
                } else {
                    return;
                }
            }
            // The manual path negates a stored value below zero itself, so -1.5 shows as 1.50°S.
            if (activity.appPrefs.getFloat("manual_lat", 0) >= 0) {
                activity.northLabel = "N";
                activity.latitudeText.setText("  Latitude : " + activity.coordinateFormat.format(activity.appPrefs.getFloat("manual_lat", 0)) + "°" + activity.northLabel);
            } else {
                activity.northLabel = "S";
                activity.latitudeText.setText("  Latitude : " + activity.coordinateFormat.format((-activity.appPrefs.getFloat("manual_lat", 0))) + "°" + activity.northLabel);
            }
            if (activity.appPrefs.getFloat("manual_long", 0) >= 0) {
                activity.westLabel = "E";
                activity.longitudeText.setText("  Longitude : " + activity.coordinateFormat.format(activity.appPrefs.getFloat("manual_long", 0)) + "°" + activity.westLabel);
            } else {
                activity.westLabel = "W";
                activity.longitudeText.setText("  Longitude : " + activity.coordinateFormat.format((-activity.appPrefs.getFloat("manual_long", 0))) + "°" + activity.westLabel);
            }
            if (!activity.appPrefs.getBoolean("mode_pro", false)) {
                    LocationExecutor locationExecutor = new LocationExecutor(activity, 1);
                    final ManualLocationRunnable manual = new ManualLocationRunnable(locationExecutor, 0);
                    locationExecutor.executor.execute(manual);
            } else {
                return;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailure(Exception exc) {
        ARViewActivity activity1 = this.activity;
        Toast.makeText(activity1, "fail", Toast.LENGTH_SHORT).show();
        Log.e("latLong", "Handle failure to get location79");
    }

}
