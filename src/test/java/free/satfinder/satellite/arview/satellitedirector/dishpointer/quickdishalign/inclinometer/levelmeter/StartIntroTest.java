/*
 * Tests the start screen and the intro after it, mostly through Journey helpers that start a
 * screen and move on to the one it opened. Consent is exercised by calling the consent listener
 * and callback directly on a screen that has only been created. This checks when the SDK starts
 * and when the tap target appears. The tap target then leads to a location dialog, or, with the
 * permission granted, to the intro on first use and to home afterwards.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.AppIntroActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.StartScreen;

import handlers.ConsentGatheredCallback;
import listeners.ConsentErrorListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.ump.FormError;

/** Start screen (consent, ads, tap target, location dialog) and the intro pages after it. */
@RunWith(RobolectricTestRunner.class)
public class StartIntroTest {

    @Test
    public void consentErrorStillShowsTapTargetAndTheSdkStartsOnce() {
        // Only created: the consent answer it asked for is still queued.
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).create().get();
        // Until consent settles, the progress bar shows and the tap target stays hidden.
        View progress = screen.findViewById(R.id.progress_bar);
        View tapTarget = screen.findViewById(R.id.iv_tap_to_start);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, tapTarget.getVisibility());

        // The consent service fails before it answers (the stand-in never fails on its own).
        new ConsentErrorListener(5, new ConsentGatheredCallback(8, screen))
                .onConsentInfoUpdateFailure(new FormError(2, "offline"));
        // The failure alone starts the SDK: the queued consent success then finds it started.
        assertTrue(screen.adsStarted.get());
        // Idling runs the queued consent answer; the SDK is already started, and the screen swaps
        // the progress bar for the tap target.
        Journey.idle();
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, tapTarget.getVisibility());

        // A later consent report starts nothing more.
        new ConsentGatheredCallback(8, screen).onConsentFormDismissed(null);
        // An idle main looper shows that the late report posted no further work.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void tapWithoutPermissionAsksFirst() {
        // Nothing is granted here, so the tap shows the location dialog first.
        StartScreen screen = Journey.start();
        ShadowActivity shadow = shadowOf(screen);

        Dialog dialog = tapExpectingDialog(screen);
        // Cancel closes the dialog without requesting permission or opening a screen.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadow.getLastRequestedPermission());
        assertNull(shadow.getNextStartedActivity());

        dialog = tapExpectingDialog(screen);
        // A second tap shows the dialog again; its OK button reads "Allow", requests fine location
        // with code 1, and the start screen stays open.
        assertEquals("Allow", ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void tapWithPermissionOpensIntroOnFirstUseThenHome() {
        StartScreen first = startAndTap();
        // With the permission granted, the first tap records first use in Satfinder_Pref and opens
        // the intro.
        assertTrue(Journey.app().getSharedPreferences("Satfinder_Pref", 0).getBoolean("KEY_FIRST_USE", false));
        assertTrue(first.isFinishing());
        Journey.follow(first, AppIntroActivity.class);

        // The flag persists within the test, so the next start goes straight to home.
        StartScreen later = startAndTap();
        assertTrue(later.isFinishing());
        Journey.follow(later, HomeActivity.class);
    }

    @Test
    public void introPagesFollowNextAndTabsThenStartOpensHome() {
        // intro() gets there through startAndTap(), so it relies on first use not yet being
        // recorded.
        AppIntroActivity intro = intro();
        ViewPager2 pager = intro.findViewById(R.id.view_pager);
        TabLayout tabs = intro.findViewById(R.id.tab_layout);
        Button next = intro.findViewById(R.id.btn_next);
        // Expected drawable, title and description for each page, indexed by page number.
        int[] images = {R.drawable.notice_one, R.drawable.notice_two, R.drawable.notice_three, R.drawable.notice_four};
        String[] titles = {"Click On Select Staellite:", "Choose Satellite", "Rotate Phone", "Get Perfect Point"};
        int[] texts = {R.string.label_notice, R.string.label_notice_two, R.string.label_notice_four, R.string.label_notice_three};
        assertEquals(4, tabs.getTabCount());

        // Page 0 is checked as opened, and each later page is reached with Next.
        for (int page = 0; page < 4; page++) {
            if (page > 0) {
                next.performClick();
            }
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page, tabs.getSelectedTabPosition());
            // The button reads Start only on the last page.
            assertEquals(page == 3 ? "Start" : "Next", next.getText().toString());
            ImageView image = intro.findViewById(R.id.intro_image);
            assertEquals(images[page], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(titles[page], ((TextView) intro.findViewById(R.id.intro_title)).getText().toString());
            assertEquals(intro.getString(texts[page]), ((TextView) intro.findViewById(R.id.intro_description)).getText().toString());
        }

        // Tapping a tab turns the pager, and the button follows the page.
        tabs.slidingTabIndicator.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Next", next.getText().toString());
        assertEquals("Choose Satellite", ((TextView) intro.findViewById(R.id.intro_title)).getText().toString());
        // Jumping to the last tab turns the button into Start without pressing Next.
        tabs.slidingTabIndicator.getChildAt(3).performClick();
        assertEquals("Start", next.getText().toString());

        // Start on the last page finishes the intro and opens home.
        next.performClick();
        assertTrue(intro.isFinishing());
        Journey.follow(intro, HomeActivity.class);
    }

    @Test
    public void skipOpensHomeAtOnce() {
        AppIntroActivity intro = intro();
        // Skip works from the first page.
        intro.findViewById(R.id.btn_skip).performClick();
        assertTrue(intro.isFinishing());
        Journey.follow(intro, HomeActivity.class);
    }

    private static Dialog tapExpectingDialog(StartScreen screen) {
        // Taps the target and returns the newest dialog, which must be showing.
        screen.findViewById(R.id.iv_tap_to_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static StartScreen startAndTap() {
        // Granting before Journey.start() lets the tap go past the location dialog.
        Journey.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        StartScreen screen = Journey.start();
        screen.findViewById(R.id.iv_tap_to_start).performClick();
        return screen;
    }

    private static AppIntroActivity intro() {
        // This depends on KEY_FIRST_USE still being unset.
        return Journey.follow(startAndTap(), AppIntroActivity.class);
    }
}
