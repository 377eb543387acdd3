/*
 * Base activity that looks up the location and sensor services, fetches the magnetometer and
 * accelerometer, hides the action bar, and builds an OrientationTracker from the last GPS fix.
 * Subclasses can use these public fields once super.onCreate returns.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.SatFinder;

import app.sensor.OrientationTracker;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.WindowDecorActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
  public Sensor accelerometer = null;
  public OrientationTracker locationTracker;
  public LocationManager locationManager = null;
  public Sensor magnetometer = null;
  public SensorManager sensorManager = null;

  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    // getDefaultSensor returns null on a device without that sensor, so either field may stay
    // null.
    magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

    Location localLocation = null;
    // Without location permission the SecurityException is ignored, so the tracker gets null, as
    // it also does when no GPS fix is cached.
    try {
      localLocation = locationManager.getLastKnownLocation("gps");
    } catch (SecurityException e) {
    }
    // hide the action bar
    WindowDecorActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null && !actionBar.hiddenByApp) {
      actionBar.hiddenByApp = true;
      actionBar.updateVisibility(false);
    }
    locationTracker = new OrientationTracker(localLocation);
  }
}
