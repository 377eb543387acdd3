/*
 * Receives accelerometer, magnetometer and location callbacks from Android and turns them into
 * state that listeners read through the getters. Sensor readings are smoothed into gravity and
 * magnetic. Once both have arrived, they give a rotation matrix and a heading in whole degrees,
 * and listeners hear code 5 only when that degree changes. Each location fix replaces coordinates
 * and, while a model is set, rebuilds result, which currentAzimuth and currentElevation read.
 * requestUpdates registers the tracker with a LocationManager and feeds it the last known fix, and
 * notifyListeners copies the listener list under the tracker's lock before calling each listener.
 */
package app.sensor;

import app.location.GeoPosition;
import errors.LocationUnavailableException;

import app.satellite.DishPointing;
import app.satellite.OrbitalSlot;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.ads.nD;

import java.util.ArrayList;

/**
 * Merges filtered accelerometer and magnetometer readings into a whole-degree heading and tracks
 * location. Listener codes: 2 location, 3 pointing rebuilt, 5 heading, 6 accuracy.
 */
public final class OrientationTracker implements SensorEventListener, LocationListener {

  /**
   * Copy of listeners taken by the latest notifyListeners call; the notify loop reads its entries
   * from this field.
   */
  public OrientationListener[] listenerSnapshot;
  /**
   * Registered OrientationListener objects, read only while holding the tracker's lock.
   */
  public final ArrayList listeners = new ArrayList();
  /**
   * Pointing for model at the current coordinates; null until a location fix arrives while model
   * is non-null.
   */
  public DishPointing result;
  /**
   * Satellite slot to aim at; while it is null, fixes leave result untouched and both direction
   * getters return 0.
   */
  public OrbitalSlot model;
  public GeoPosition coordinates = new GeoPosition((double) 0, (double) 0);
  /**
   * Last heading sent with code 5, in whole degrees from 0 to 359; null until the first heading,
   * so that first one is always announced.
   */
  public Integer lastHeading = null;
  /**
   * Smoothed sensor vectors, updated in place by each new reading of their sensor.
   */
  public float[] gravity = new float[3];
  public float[] magnetic = new float[3];
  /**
   * A heading is computed only when both flags are set, so nothing comes out until each sensor has
   * reported once.
   */
  public boolean hasGravity = false;
  public boolean hasMagnetic = false;
  /**
   * Scratch arrays reused for every heading: a 3x3 rotation matrix, and azimuth, pitch and roll in
   * radians.
   */
  public final float[] rotationMatrix;
  public final float[] orientation;
  /**
   * Last accuracy reported for either sensor; it is overwritten by whichever sensor changed most
   * recently.
   */
  public int accuracy;

  /**
   * Listeners and model are still empty here, so a given location only sets coordinates, and its
   * code 2 event reaches no one.
   */
  public OrientationTracker(Location location) {
    this.rotationMatrix = new float[9];
    this.orientation = new float[3];
    this.accuracy = 0;
    if (location == null) {
      this.coordinates = new GeoPosition((double) 0, (double) 0);
    } else {
      onLocationChanged(location);
    }
  }

  /**
   * Returns the azimuth of result converted with intValue, or 0 until both model and result are
   * set.
   */
  public final Integer currentAzimuth() {
    DishPointing dishPointing;
    return (this.model == null || (dishPointing = this.result) == null)
        ? 0
        : dishPointing.azimuth().intValue();
  }

  /**
   * Gives the pointing result's elevation in whole degrees, or 0 until both model and result are
   * set.
   */
  public final int currentElevation() {
    return (this.model == null || this.result == null)
        ? 0
        : (int) Math.round(this.result.elevation());
  }

  /**
   * Gives the current coordinates, latitude first and longitude second.
   */
  public final kotlin.Pair<Double, Double> currentPosition() {
    return new kotlin.Pair<>(this.coordinates.latitude, this.coordinates.longitude);
  }

  /**
   * The copy is taken under the lock, so listeners run without the lock held and the list can
   * change during a callback.
   */
  public final void notifyListeners(int i) {
    OrientationListener[] snapshot;
    synchronized (this) {
      ArrayList listenerList = this.listeners;
      snapshot = this.listenerSnapshot =
          (OrientationListener[])
              listenerList.toArray(new OrientationListener[listenerList.size()]);
    }
    // Notify outside the lock, last entry first.
    for (int length = snapshot.length - 1; length >= 0; length--) {
      this.listenerSnapshot[length].onEvent(this, i);
    }
  }

  public final void onAccuracyChanged(Sensor sensor, int i) {
    this.accuracy = i;
    notifyListeners(6);
  }

  /**
   * The model is read again after code 2 is sent, so a model set by a listener during that
   * callback still gets a pointing and a code-3 event.
   */
  public final void onLocationChanged(Location location) {
    Log.d("Pos ", location.toString());
    GeoPosition position = new GeoPosition(14);
    position.longitude = (double) 0;
    position.latitude = (double) 0;
    position.longitude = location.getLongitude();
    position.latitude = location.getLatitude();
    this.coordinates = position;
    OrbitalSlot orbitalSlot = this.model;
    // Rebuilt before code 2 is sent, so listeners handling that event already read a pointing for
    // the new position.
    if (orbitalSlot != null) {
      this.result = new DishPointing(orbitalSlot, getPosition());
    }
    notifyListeners(2);
    OrbitalSlot orbitalSlot2 = this.model;
    if (orbitalSlot2 != null) {
      this.result = new DishPointing(orbitalSlot2, getPosition());
      notifyListeners(3);
    }
  }

  public final void onProviderDisabled(String str) {}

  public final void onProviderEnabled(String str) {}

  public final void onSensorChanged(SensorEvent sensorEvent) {
    float[] filteredMagnetic;
    float[] filteredGravity;
    float[] angles = this.orientation;
    float[] matrix = this.rotationMatrix;
    // Any exception while a reading is handled is swallowed, so that reading gives no update and
    // no event.
    try {
      // Type 1 is the accelerometer and type 2 the magnetic field sensor; any other type only
      // leads to a recompute from the stored vectors.
      if (sensorEvent.sensor.getType() == 1) {
        // The event's array is cloned because the framework may reuse it for later events.
        float[] values = (float[]) sensorEvent.values.clone();
        float[] previousGravity = this.gravity;
        // gravity starts as a zero array, so the first reading is blended with zeros; the
        // unfiltered branch runs only when gravity is null.
        if (previousGravity == null) {
          filteredGravity = values;
        } else {
          // Low-pass filter the new reading into the previous one.
          for (int i = 0; i < values.length; i++) {
            float f = previousGravity[i];
            // Each axis is replaced in place by nD.a applied to the new value, the previous value
            // and 0.2.
            previousGravity[i] = nD.a(values[i], f, 0.2f, f);
          }
          filteredGravity = previousGravity;
        }
        this.gravity = filteredGravity;
        this.hasGravity = true;
      } else if (sensorEvent.sensor.getType() == 2) {
        float[] values2 = (float[]) sensorEvent.values.clone();
        float[] previousMagnetic = this.magnetic;
        if (previousMagnetic == null) {
          filteredMagnetic = values2;
        } else {
          for (int i2 = 0; i2 < values2.length; i2++) {
            float f2 = previousMagnetic[i2];
            previousMagnetic[i2] = nD.a(values2[i2], f2, 0.2f, f2);
          }
          filteredMagnetic = previousMagnetic;
        }
        this.magnetic = filteredMagnetic;
        this.hasMagnetic = true;
      }
      if (this.hasGravity && this.hasMagnetic) {
        // The inclination matrix is not needed, hence null.
        SensorManager.getRotationMatrix(matrix, null, this.gravity, this.magnetic);
        SensorManager.getOrientation(matrix, angles);
        // Azimuth in whole degrees, normalised to 0..359.
        Integer heading =
            Float.valueOf((float) (Math.toDegrees((double) angles[0]) + 360.0) % 360.0f)
                .intValue();
        // For an azimuth of -1.5708 rad, -90 + 360 gives 270; 30° gives 390 % 360 = 30, and 359.8°
        // truncates to 359. Code 5 is sent only when this whole-degree value differs from
        // lastHeading.
        Integer previousHeading = this.lastHeading;
        if (previousHeading == null) {
          this.lastHeading = heading;
          notifyListeners(5);
        } else if (!heading.equals(previousHeading)) {
          this.lastHeading = heading;
          notifyListeners(5);
        }
      }
    } catch (Exception unused) {}
  }

  public final void onStatusChanged(String str, int i, Bundle bundle) {}

  /**
   * Builds a new GeoPosition from the stored longitude, then latitude, so each DishPointing gets
   * its own object rather than coordinates itself.
   */
  public final GeoPosition getPosition() {
    return new GeoPosition(
        this.coordinates.longitude, this.coordinates.latitude);
  }

  /**
   * Same as onLocationChanged without the log and the code-3 event. Used for the last known fix.
   */
  public final void updateLocation(Location location) {
    // The rebuilt result gets no event of its own; listeners only see it while handling code 2.
    GeoPosition position = new GeoPosition(14);
    position.longitude = (double) 0;
    position.latitude = (double) 0;
    position.longitude = location.getLongitude();
    position.latitude = location.getLatitude();
    this.coordinates = position;
    OrbitalSlot orbitalSlot = this.model;
    if (orbitalSlot != null) {
      this.result = new DishPointing(orbitalSlot, position);
    }
    notifyListeners(2);
  }

  /**
   * Throws LocationUnavailableException when neither provider is enabled or permission is denied.
   * Registers at 50 ms and 1 m. With both providers on, a GPS fix is read last and wins.
   */
  public final void requestUpdates(LocationManager locationManager)
      throws LocationUnavailableException {
    try {
      boolean gpsEnabled =
          locationManager.isProviderEnabled("gps");
      boolean networkEnabled =
          locationManager.isProviderEnabled("network");
      if (!gpsEnabled && !networkEnabled) {
        throw new LocationUnavailableException();
      }
      Location location = null;
      if (networkEnabled) {
        // Both registrations pass this tracker, so later fixes arrive through onLocationChanged.
        locationManager.requestLocationUpdates("network", 50L, 1.0f, this);
        location =
            locationManager.getLastKnownLocation(
                "network");
      }
      if (gpsEnabled) {
        locationManager.requestLocationUpdates("gps", 50L, 1.0f, this);
        Location gpsLocation =
            locationManager.getLastKnownLocation(
                "gps");
        if (gpsLocation != null) {
          location = gpsLocation;
        }
      }
      // With no last known fix from either provider, coordinates stay as they were until the first
      // live fix.
      if (location != null) {
        updateLocation(location);
      }
    } catch (SecurityException e) {
      // A SecurityException from any of these calls ends the method, and registrations made before
      // it stay in place.
      throw new LocationUnavailableException();
    }
  }
}
