package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Walks the app as a user does: launch the start screen, tap through, and open the screen each
 * started intent names.
 */
public final class Journey {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    public static void locationOn(boolean on) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** Launches the launcher activity and lets consent and the ad answer. */
    public static StartScreen start() {
        // The finder's alignment sound, as a device would play it: 300 ms long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        idle();
        return screen;
    }

    /** The activity that `from` started last, created and shown with the intent it was given. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /** The home screen, reached from the start screen by a returning user with location allowed. */
    public static HomeActivity home() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        app().getSharedPreferences("Satfinder_Pref", 0).edit().putBoolean("KEY_FIRST_USE", true).commit();
        StartScreen screen = start();
        screen.findViewById(R.id.iv_tap_to_start).performClick();
        return follow(screen, HomeActivity.class);
    }

    /** The screen a home icon opens, with location on. */
    public static <T extends Activity> T fromHome(int iconId, Class<T> type) {
        locationOn(true);
        HomeActivity home = home();
        home.findViewById(iconId).performClick();
        idle();
        return follow(home, type);
    }
}
