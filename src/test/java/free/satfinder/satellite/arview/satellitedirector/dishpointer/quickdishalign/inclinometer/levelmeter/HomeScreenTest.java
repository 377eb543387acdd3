/*
 * Tests the home screen, built by Journey.home(), by driving it with clicks, synthesised touches
 * and advances of the main looper clock. The drawer tests dispatch MotionEvents straight to the
 * DrawerLayout and, once the looper has let the slide settle, read the nav panel's left edge and
 * its DrawerParams (openState and peeking). The item and tool tests read the toast shadow and the
 * queue of started intents, taking each intent once. The back-press test depends on how far the
 * looper clock has moved between presses.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import app.callbacks.NoOpCallback;
import app.drawer.DrawerParams;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.AppIntroActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.GpsCompass;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.LevelMeter;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.SatelliteFinderActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.clinometer.ClinoMeterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home screen reached from the start screen: its drawer, the drawer's items and the five tools. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The toast text the finder and compass icons show while the GPS and network providers are
     * disabled.
     */
    private static final String LOCATION_OFF = "Location is disabled. Please enable location services.";

    @Test
    public void menuIconOpensTheDrawerAndTheCloseControlClosesIt() {
        HomeActivity home = Journey.home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View nav = home.findViewById(R.id.nav_menu);
        View content = home.findViewById(R.id.app_bar_home);
        assertEquals(1, drawer.F.size());
        assertTrue(drawer.F.get(0) instanceof NoOpCallback);

        home.findViewById(R.id.iv_open_drawer).performClick();
        // One second lets the slide animation finish before the panel's position is read.
        idle(1000);
        // Open means the panel's left edge is at 0 and openState is 1; closed means the left edge
        // is at minus the panel's width and openState is 0.
        assertEquals(0, nav.getLeft());
        assertEquals(1, params(nav).openState);
        // Open, the drawer alone is shown to accessibility services.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, content.getImportantForAccessibility());

        home.findViewById(R.id.iv_close_drawer).performClick();
        idle(1000);
        assertEquals(-nav.getWidth(), nav.getLeft());
        assertEquals(0, params(nav).openState);
        assertEquals(View.INVISIBLE, nav.getVisibility());
        // Closing gives accessibility back to the content and hides the panel itself.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, content.getImportantForAccessibility());
        assertEquals("androidx.drawerlayout.widget.DrawerLayout", drawer.createAccessibilityNodeInfo().getClassName());
    }

    @Test
    public void dragFromTheLeftEdgeOpensPastHalfAndFallsBackShortOfIt() {
        HomeActivity home = Journey.home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View nav = home.findViewById(R.id.nav_menu);

        // Released a third open, slowly: the drawer slides back shut.
        drag(drawer, nav, 130);
        // The release speed is near zero (see drag), so the release position alone decides; 100 px
        // out falls short of half and the panel slides back.
        assertEquals(-nav.getWidth(), nav.getLeft());
        assertEquals(0, params(nav).openState);

        // Released two thirds open: it slides fully open.
        drag(drawer, nav, 230);
        // At x = 230 the panel is 200 px out, past half, so it settles fully open.
        assertEquals(0, nav.getLeft());
        assertEquals(1, params(nav).openState);
        assertEquals(View.VISIBLE, nav.getVisibility());
    }

    @Test
    public void aTouchHeldOnTheEdgePeeksTheDrawerAndLiftingItHidesItAgain() {
        HomeActivity home = Journey.home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View nav = home.findViewById(R.id.nav_menu);

        touch(drawer, MotionEvent.ACTION_DOWN, 0, 2);
        idle(100);
        assertEquals(-nav.getWidth(), nav.getLeft());
        // The first 100 ms moved nothing; by 1100 ms the held edge touch has slid part of the
        // panel in and set peeking.
        idle(1000);
        assertEquals(drawer.s.edgeSize - nav.getWidth(), nav.getLeft());
        assertTrue(params(nav).peeking);

        // Lifting at the same x, with no drag in between, ends the peek and the panel retracts.
        touch(drawer, MotionEvent.ACTION_UP, 1200, 2);
        idle(1000);
        assertEquals(-nav.getWidth(), nav.getLeft());
        assertEquals(0, params(nav).openState);
    }

    @Test
    public void drawerItemsRateMoreAppsHowToUseAndShare() {
        HomeActivity home = Journey.home();
        String market = "market://details?id=" + home.getPackageName();
        // With activity checks on, starting an intent that no activity resolves fails, which is
        // what turns the first rate click into a toast.
        shadowOf(home.getApplication()).checkActivities(true);

        // Rate with no app for market links: a toast instead of a crash.
        home.findViewById(R.id.card_rate_us).performClick();
        assertEquals("Impossible to find an application for the market", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Resolve info is registered for exactly the market intent, so the second rate click can
        // start it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(market)), new ResolveInfo());
        home.findViewById(R.id.card_rate_us).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(market, rate.getDataString());
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Checks are turned off so the developer page and share intents start without registered
        // resolve info.
        shadowOf(home.getApplication()).checkActivities(false);
        home.findViewById(R.id.card_developer_page).performClick();
        assertEquals("https://developer.example/", shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.card_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Let me recommend you an awesome application\n"
                        + "https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        assertOpens(home, R.id.card_how_to_use, AppIntroActivity.class);
    }

    @Test
    public void toolIconsOpenTheirScreens() {
        Journey.locationOn(true);
        HomeActivity home = Journey.home();
        // The location needed by the finder and compass icons was turned on above, before the home
        // screen was built.
        assertOpens(home, R.id.imageView4, SatelliteFinderActivity.class);
        // The compass waits for the interstitial, which fails with no fill, then opens.
        home.findViewById(R.id.ivswipeRight).performClick();
        // Before the looper runs, the compass is not started yet.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        Journey.idle();
        assertEquals(GpsCompass.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertOpens(home, R.id.ivSwipeLeft, ClinoMeterActivity.class);
        assertOpens(home, R.id.ivChevron, LevelMeter.class);
        assertOpens(home, R.id.iv3dRotate, AppIntroActivity.class);
    }

    @Test
    public void finderAndCompassAskForLocationWhileItIsOff() {
        Journey.locationOn(false);
        HomeActivity home = Journey.home();
        for (int icon : new int[] {R.id.imageView4, R.id.ivswipeRight}) {
            // The toast shadow is reset so the assert cannot read the toast left by the previous
            // icon.
            ShadowToast.reset();
            home.findViewById(icon).performClick();
            Journey.idle();
            assertEquals(LOCATION_OFF, ShadowToast.getTextOfLatestToast());
            assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
            // The settings intent is the only start each click makes.
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesAndOnceOnlyWarns() {
        HomeActivity home = Journey.home();
        // Presses at 0, 2100 and 3600 ms: the second comes 2100 ms after the first (over two
        // seconds) and only warns again; the third comes 1500 ms after the second and finishes.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The second press comes too late: it only warns again.
        idle(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());

        idle(1500);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static void assertOpens(HomeActivity home, int icon, Class<?> screen) {
        home.findViewById(icon).performClick();
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A slow drag from the left edge to x, let go there; the drawer follows past the touch slop. */
    private static void drag(DrawerLayout drawer, View nav, int x) {
        // The touch starts at x = 2 so that it lands on the drawer's edge.
        touch(drawer, MotionEvent.ACTION_DOWN, 0, 2);
        touch(drawer, MotionEvent.ACTION_MOVE, 500, 30);
        touch(drawer, MotionEvent.ACTION_MOVE, 1000, x);
        // The first move only crosses the slop, and the panel tracks motion from x = 30 on; for x
        // = 130 the panel's right edge is at 100, so its left edge is at 100 minus its width.
        assertEquals(x - 30 - nav.getWidth(), nav.getLeft());
        // The release is at the same x as the last move and 500 ms later, so the release velocity
        // is about zero.
        touch(drawer, MotionEvent.ACTION_UP, 1500, x);
        idle(1000);
    }

    private static void touch(DrawerLayout drawer, int action, long time, float x) {
        // Every event has down time 0, so together they form one gesture; the y of 200 is fixed.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 200, 0);
        drawer.dispatchTouchEvent(event);
        event.recycle();
    }

    private static DrawerParams params(View view) {
        return (DrawerParams) view.getLayoutParams();
    }

    private static void idle(long millis) {
        // idleFor moves the looper clock forward, so timed posts such as slide steps and the
        // back-press window run as if that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
