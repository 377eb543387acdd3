/*
 * Turns device sensor readings into screen positions for an overlay of markers and a pointing
 * needle. Rotation-vector events give a smoothed heading and pitch. Gravity events give a smoothed
 * device elevation and lay out each ArMarkerView in markers, which onDraw then paints if visible.
 * Both kinds of event feed static window edges that azimuthToX and elevationToY use to map a
 * bearing and elevation to view coordinates. After each processed event, a saved target direction
 * from shared preferences is mapped the same way, a needle angle is derived from it, and an
 * ArUiUpdater is posted to the UI thread with the target position.
 */
package app.arview;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.nD;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public final class ArCompassView extends View implements LocationListener, SensorEventListener {
   /**
    * Heading in degrees. It is static, like the window fields below, so ArUiUpdater can read the
    * matching azimuthText without holding a view reference.
    */
   public static float azimuth = 22.4F;
   /**
    * Edges of the 29-degree heading window, 14.5 degrees either side of azimuth. azimuthMin is
    * greater than azimuthMax when the window crosses 0.
    */
   public static float azimuthMax;
   public static float azimuthMin;
   public static String azimuthText;
   /**
    * Screen units that the full 29-degree window spans in azimuthToX.
    */
   public static float azimuthScale;
   /**
    * Elevation at the top of the 19-degree vertical window, 9.5 degrees above the device
    * elevation.
    */
   public static float elevationOffset;
   public static float elevationScale;
   public static float pitch;
   public static float rotationAngle;
   /**
    * Needle angle in radians. It is 0 when the target is straight above the needle's reference
    * point.
    */
   public double bearingRadians;
   public String elevationText;
   public final ARViewActivity activity;
   public float[] gravityValues;
   public SharedPreferences prefs;
   /**
    * Must hold only ArMarkerView instances, since both loops over it cast each element.
    */
   public volatile Vector markers;
   public final int screenHeight;
   public final int screenWidth;
   public final SensorManager sensorManager;
   /**
    * Weight of each new gravity reading in smoothedX and smoothedZ. A value of 0.05 moves them 5%
    * of the way toward the new value on each event.
    */
   public final float smoothing;
   public float smoothedAzimuth;
   public final float[] orientationAngles;
   public final float[] rotationMatrix;
   public double smoothedX;
   public double smoothedZ;
   /**
    * Holds radians from atan and is converted to degrees in place during each gravity event.
    */
   public double elevationDegrees;
   /**
    * Time of the last processed event, shared by all three sensor types through the 100 ms
    * throttle.
    */
   public long lastSensorTime;

   public ArCompassView(ARViewActivity activity) {
      super(activity);
      this.activity = activity;
      this.markers = new Vector();
      this.gravityValues = new float[3];
      this.smoothing = 0.05F;
      this.smoothedAzimuth = 0.0F;
      this.orientationAngles = new float[3];
      this.rotationMatrix = new float[9];
      this.smoothedX = 0.0;
      this.smoothedZ = 0.0;
      this.lastSensorTime = 0L;
      SensorManager manager = (SensorManager)activity.getSystemService("sensor");
      this.sensorManager = manager;
      Display display = ((WindowManager)activity.getSystemService("window")).getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      this.screenWidth = size.x;
      this.screenHeight = size.y;
      // Delay 1 is SENSOR_DELAY_GAME. All three sensors report to this view's onSensorChanged.
      manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), 1);
      manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), 1);
      manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_GRAVITY), 1);
   }

   // Maps a bearing inside the visible azimuth window to a horizontal screen position.
   public static float azimuthToX(float min, float max, float bearing) {
      // When the window wraps past 0 (min > max), a bearing at or below max is counted from min
      // across 360. Example: min 350, max 19 and bearing 10 give 360 - 350 + 10 = 20, so x is
      // 20/29 of azimuthScale.
      return (min > max && bearing <= max ? 360.0F - min + bearing : bearing - min) / 29.0F * azimuthScale;
   }

   // Maps an elevation relative to the visible window to a vertical screen position.
   public static float elevationToY(float offset, float elevation) {
      float scale = elevationScale;
      // Simplifies to scale × (offset − elevation) / 19, so offset maps to 0 and offset − 19 maps
      // to scale. Example: offset 39.5 and elevation 30 give 9.5/19, half of elevationScale.
      return scale - (offset - 19.0F - elevation) * -1.0F / 19.0F * scale;
   }

   @Override
   public final void onAccuracyChanged(Sensor sensor, int accuracy) {
      if (accuracy == 3) {
         Log.e("TAG", "onAccuracyChanged: SENSOR_STATUS_ACCURACY_HIGH = 3");
      } else if (accuracy == 2) {
         Log.e("TAG", "onAccuracyChanged: SENSOR_STATUS_ACCURACY_MEDIUM = 2");
      } else if (accuracy == 1) {
         Log.e("TAG", "onAccuracyChanged: SENSOR_STATUS_ACCURACY_LOW = 1");
      } else if (accuracy == 0) {
         Log.e("TAG", "onAccuracyChanged: SENSOR_STATUS_UNRELIABLE = 0");
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      Enumeration elements = this.markers.elements();
      while (elements.hasMoreElements()) {
         ArMarkerView marker = (ArMarkerView)elements.nextElement();
         // Markers only become visible once a gravity event has laid them out, so none are painted
         // before the first layout.
         if (marker.visible) {
            marker.draw(canvas);
         }
      }

   }

   @Override
   public final void onLocationChanged(Location location) {
      // A location change only triggers a redraw; positions are recomputed from sensor events.
      this.postInvalidate();
   }

   @Override
   public final void onProviderDisabled(String provider) {
   }

   @Override
   public final void onProviderEnabled(String provider) {
   }

   @Override
   public final void onSensorChanged(SensorEvent event) {
      long now = System.currentTimeMillis();
      // Events within 100 ms of the last processed one are dropped whatever their sensor, so a
      // gravity event that arrives right after a rotation event is skipped.
      if (now - this.lastSensorTime < 100L) {
         return;
      }

      this.lastSensorTime = now;
      // English locale with exactly two decimals, so 123.456 formats as 123.46.
      NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
      format.setMinimumFractionDigits(2);
      format.setMaximumFractionDigits(2);
      if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
         SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
         SensorManager.remapCoordinateSystem(this.rotationMatrix, 1, 2, this.rotationMatrix);
         SensorManager.getOrientation(this.rotationMatrix, this.orientationAngles);
         // The orientation azimuth is in radians. It is turned into 0–360 degrees and shifted by
         // 90, so 300 degrees becomes 390 and is wrapped to 30 below.
         azimuth = (float)(Math.toDegrees((double)this.orientationAngles[0]) + 360.0) % 360.0F + 90.0F;
         if (azimuth > 360.0F) {
            azimuth -= 360.0F;
         }

         // Smooth the heading, taking the wrap-around at 0/360 degrees into account.
         float current;
         // A change of more than 30 degrees the short way round snaps straight to the new heading;
         // smaller changes are blended.
         if (Math.abs(azimuth - this.smoothedAzimuth) < 180.0F) {
            if (Math.abs(azimuth - this.smoothedAzimuth) > 30.0F) {
               this.smoothedAzimuth = azimuth;
            } else {
               current = this.smoothedAzimuth;
               this.smoothedAzimuth = nD.a(azimuth, current, 0.9F, current);
            }
         } else if (360.0 - Math.abs(azimuth - this.smoothedAzimuth) > 30.0) {
            this.smoothedAzimuth = azimuth;
         } else {
            current = this.smoothedAzimuth;
            if (current > azimuth) {
               // Moves 90% of the wrapped gap toward the new heading. Example: current 355 and
               // azimuth 5 give a gap of 10; 9 + 355 + 360 = 724, and mod 360 gives 4.
               this.smoothedAzimuth = ((azimuth + 360.0F - current) % 360.0F * 0.9F + current + 360.0F) % 360.0F;
            } else {
               this.smoothedAzimuth = (current - (360.0F - azimuth + current) % 360.0F * 0.9F + 360.0F) % 360.0F;
            }
         }

         azimuth = this.smoothedAzimuth;
         SensorManager.getOrientation(this.rotationMatrix, this.orientationAngles);
         pitch = (float)Math.toDegrees((double)this.orientationAngles[1]);
      }

      if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
         event.values.clone();
      }

      azimuthText = format.format((double)azimuth);
      // A heading that formats as NaN shows a dialog that cannot be cancelled, whose button runs
      // NoOpClickListener.
      if (azimuthText.equals("NaN")) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
         builder.setMessage("This application requires Accelerometer sensor in order to work properly. It seems that your device sensors are unavailable or missing. Please check your device's captors and restart the app, or try with an other mobile").setTitle("Accelerometer Captor unavailable").setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).setPositiveButton("Close App", new NoOpClickListener()).create().show();
         // Unregisters this view from every sensor, so no further events arrive; the rest of this
         // call still runs.
         this.sensorManager.unregisterListener(this);
      }

      // Window edges around the heading, wrapped into 0–360 for every event before they reach
      // azimuthToX below.
      azimuthMin = azimuth - 14.5F;
      azimuthMax = azimuth + 14.5F;
      if (azimuthMin < 0.0F) {
         azimuthMin += 360.0F;
      }

      if (azimuthMax > 360.0F) {
         azimuthMax -= 360.0F;
      }

      if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
         float[] values = (float[])event.values.clone();
         float[] previous = this.gravityValues;
         // previous is updated in place and then stored as gravityValues, so each new reading is
         // blended into the running array.
         if (previous != null) {
            // Smooth the gravity readings against the previous ones.
            for (int i = 0; i < values.length; ++i) {
               float old = previous[i];
               previous[i] = nD.a(values[i], old, 0.7F, old);
            }

            values = previous;
         }

         this.gravityValues = values;
         this.smoothedZ = this.smoothedZ * (1.0 - this.smoothing) + values[2] * this.smoothing;
         this.smoothedX = (1.0 - this.smoothing) * this.smoothedX + values[0] * this.smoothing;
         // atan covers −π/2 to π/2. When z is exactly 0, the angle is π/2 if x is negative and
         // 3π/2 otherwise.
         if (this.smoothedZ != 0.0) {
            this.elevationDegrees = Math.atan(this.smoothedX / this.smoothedZ);
         } else if (this.smoothedX < 0.0) {
            this.elevationDegrees = 1.5707963267948966;
         } else {
            this.elevationDegrees = 4.71238898038469;
         }

         // Radians to degrees.
         this.elevationDegrees *= 57.29577951308232;
         double degrees = this.elevationDegrees;
         // Shifts the angle by 90 toward zero. Example: smoothedX 0 and smoothedZ 9.8 give 0,
         // stored as −90; a large positive x/z gives about 90, stored as about 0.
         if (degrees < 0.0) {
            this.elevationDegrees = degrees + 90.0;
         } else {
            this.elevationDegrees = degrees - 90.0;
         }

         this.elevationText = format.format(this.elevationDegrees);
         // With this top edge, elevationToY places the device elevation itself at mid-height.
         elevationOffset = (float)(this.elevationDegrees + 9.5);
         float heading = azimuth;
         float elevation = (float)this.elevationDegrees;
         if (heading != -1.0F) {
            // Same window edges as azimuthMin and azimuthMax, recomputed locally from the current
            // heading.
            float left = heading - 14.5F;
            float right = heading + 14.5F;
            if (left < 0.0F) {
               left += 360.0F;
            }

            if (right > 360.0F) {
               right -= 360.0F;
            }

            float top = elevation + 9.5F;
            Enumeration elements = this.markers.elements();
            Log.i("left", left + " - " + right);
            if (this.markers.size() != 0) {
               while (elements.hasMoreElements()) {
                  // Failures are caught per marker, so a bad marker only logs and the rest are
                  // still laid out.
                  try {
                     ArMarkerView marker = (ArMarkerView)elements.nextElement();
                     marker.visible = true;
                     int x = (int)azimuthToX(left, right, marker.bearing), y = (int)elevationToY(top, marker.elevation);
                     // Places the top-left corner at the mapped point and keeps the marker's
                     // current measured size.
                     marker.layout(x, y, x + marker.getWidth(), y + marker.getHeight());
                  } catch (Exception e) {
                     Log.e("ArLayout", e.getMessage());
                  }
               }
            }
         }
      }

      // Keeps the heading non-negative before the target is mapped below.
      if (azimuth < 0.0F) {
         azimuth += 360.0F;
      }

      // The saved target direction is read again on every processed event; both values default to
      // 0 when unset.
      SharedPreferences preferences = this.activity.getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", 0);
      this.prefs = preferences;
      float savedAzimuth = this.prefs.getFloat("azim_prefs", 0.0F);
      float savedElevation = this.prefs.getFloat("elev_prefs", 0.0F);
      float targetX = azimuthToX(azimuthMin, azimuthMax, savedAzimuth);
      float targetY = elevationToY(elevationOffset, savedElevation);
      // Angle from the needle's reference point (half its size plus half the screen) to the
      // target, minus atan2(−1, 0) = −π/2. A target directly above gives −π/2 + π/2 = 0.
      this.bearingRadians = Math.atan2((double)targetY - (ARViewActivity.needleImage.getHeight() * 0.5 + (double)this.screenHeight / 2.0), (double)targetX - (ARViewActivity.needleImage.getWidth() * 0.5 + (double)this.screenWidth / 2.0)) - Math.atan2(-1.0, 0.0);
      // Needle and text updates go through runOnUiThread; postInvalidate then schedules onDraw for
      // the markers.
      this.activity.runOnUiThread(new ArUiUpdater(this, targetX, targetY));
      this.postInvalidate();
   }

   @Override
   public final void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
