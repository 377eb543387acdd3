/*
 * Exercises the GPS compass that the home screen's compass icon opens. Setup gives the shadow
 * sensor manager an accelerometer and a magnetometer, and gives the GPS provider a last known fix
 * at 48.85, 2.35. open() clicks the icon, checks the started intent and builds the screen from it
 * through a controller, so a test can pause and resume it. turnTo synthesises magnetometer
 * readings and assertHeading checks the angle text, the direction name and the dial's rotate
 * animation. The map tests reach the map object through the fragment and check its location layer
 * and the stored fix, with and without fine location permission.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.GpsCompass;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

/** The GPS compass reached from the home screen's compass icon: its dial and its map. */
@RunWith(RobolectricTestRunner.class)
public class GpsCompassTest {
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private ShadowSensorManager sensors;

    @Before
    public void deviceWithSensorsAndAFix() {
        sensors = shadowOf((SensorManager) Journey.app().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setTime(1000);
        LocationManager manager = (LocationManager) Journey.app().getSystemService(Context.LOCATION_SERVICE);
        // This fix is what the map tests expect the screen to read back as its latitude and
        // longitude.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void dialFollowsHeadingsWhileResumed() {
        // The controller is kept rather than just the activity, because the test later pauses and
        // resumes the screen.
        ActivityController<GpsCompass> controller = open(Journey.home());
        GpsCompass compass = controller.get();
        // A device drops a null listener; GpsCompass.onCreate registers one for the magnetometer
        // (its listener is made later), which Robolectric would keep and call.
        ((SensorManager) compass.getSystemService(Context.SENSOR_SERVICE)).unregisterListener((SensorEventListener) null);
        TextView angle = compass.findViewById(R.id.tv_compass_angle);

        // Lying flat: gravity alone gives no heading, so the dial stays put.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.81f}).build(), accelerometer);
        // No animation yet means the screen started no dial turn from the gravity reading alone.
        assertNull(compass.findViewById(R.id.iv_compass_dial).getAnimation());

        // Each fromDegrees is the heading shown before that step: the dial starts at 0, then turns
        // 0→90, 90→225 and 225→350; 350 is still named N.
        assertHeading(compass, 0, "0°", "N", 0f);
        assertHeading(compass, 90, "90°", "E", 0f);
        assertHeading(compass, 225, "225°", "SW", 90f);
        assertHeading(compass, 350, "350°", "N", 225f);

        controller.pause();
        turnTo(315);
        // While paused, the 315 reading changes nothing, so the text still shows the last heading
        // taken while resumed.
        assertEquals("350°", angle.getText().toString());
        controller.resume();
        // Because the paused reading was ignored, the turn after resuming starts from 350 rather
        // than from 315.
        assertHeading(compass, 315, "315°", "NW", 350f);
    }

    @Test
    public void mapShowsMyLocationAndStoresTheFixWithPermission() {
        GpsCompass compass = open(Journey.home()).get();
        assertTrue(map(compass).myLocationEnabled);
        assertEquals(48.85, compass.getLatLng().latitude, 1e-9);
        assertEquals(2.35, compass.getLatLng().longitude, 1e-9);
        assertEquals(48.85, compass.getLastLocation().getLatitude(), 1e-9);
    }

    @Test
    public void mapAsksForPermissionWithoutItAndReadsTheFixOnceGranted() {
        HomeActivity home = Journey.home();
        // Permission is denied before the screen is opened, so onCreate and the map setup run
        // without it.
        shadowOf(Journey.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GpsCompass compass = open(home).get();
        assertFalse(map(compass).myLocationEnabled);
        assertNull(compass.getLastLocation());
        assertNull(compass.getLatLng());
        // The screen requests the permission with code 1, which the test then answers with the
        // same code.
        assertEquals(1, shadowOf(compass).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(compass).getLastRequestedPermission().requestedPermissions);

        // The shadow grant comes first so that the screen's own permission check also passes when
        // it reacts to the result; 0 in the results is PackageManager.PERMISSION_GRANTED.
        Journey.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        compass.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        Journey.idle();
        assertTrue(map(compass).myLocationEnabled);
        assertEquals(48.85, compass.getLastLocation().getLatitude(), 1e-9);
    }

    /** Taps the home screen's compass icon and shows the screen it starts, keeping its controller. */
    private static ActivityController<GpsCompass> open(HomeActivity home) {
        // With location off, the icon shows a toast and opens location settings instead of the
        // compass, as HomeScreenTest checks.
        Journey.locationOn(true);
        home.findViewById(R.id.ivswipeRight).performClick();
        // Idling lets the pending interstitial fail with no fill, and only then is the compass
        // started.
        Journey.idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GpsCompass.class.getName(), intent.getComponent().getClassName());
        ActivityController<GpsCompass> controller = Robolectric.buildActivity(GpsCompass.class, intent).setup();
        Journey.idle();
        return controller;
    }

    private static GoogleMap map(GpsCompass compass) {
        SupportMapFragment fragment = (SupportMapFragment) compass.getSupportFragmentManager().findFragmentById(R.id.map_compass);
        // The map object held in this fragment field is cast to GoogleMap, so the test can read
        // its myLocationEnabled flag.
        return (GoogleMap) fragment.lifecycleHelper.delegate;
    }

    /** Feeds the field a flat device reads when its top points `degrees` clockwise from north. */
    private void turnTo(double degrees) {
        double r = Math.toRadians(degrees);
        // North lies along +y for a top pointing north; at 90 degrees this gives x = -20 and y ≈
        // 0, so north is to the device's left. The -40 z component is kept in every reading.
        float[] field = {(float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40f};
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, field).build(), magnetometer);
    }

    private void assertHeading(GpsCompass compass, double degrees, String angle, String name, float fromDegrees) {
        turnTo(degrees);
        assertEquals(angle, ((TextView) compass.findViewById(R.id.tv_compass_angle)).getText().toString());
        assertEquals(name, ((TextView) compass.findViewById(R.id.tv_angle_type)).getText().toString());
        Animation turn = compass.findViewById(R.id.iv_compass_dial).getAnimation();
        // The dial turns by the negative of the heading, so its start angle is minus the previous
        // heading.
        assertSameAngle(-fromDegrees, ReflectionHelpers.getField(turn, "mFromDegrees"));
        assertSameAngle(-degrees, ReflectionHelpers.getField(turn, "mToDegrees"));
    }

    /** The dial turns against the heading; 360 degrees apart is the same turn. */
    private static void assertSameAngle(double expected, float actual) {
        // Reduces the difference to the range -180..180, so whole turns cancel; for example,
        // actual 10 and expected -350 differ by 360, and ((360 % 360) + 540) % 360 - 180 = 0.
        assertEquals(0, ((actual - expected) % 360 + 540) % 360 - 180, 0.01);
    }
}
