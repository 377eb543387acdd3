/*
 * Handles the two intro buttons. Type 0 skips straight to the home screen, and any other type
 * moves the view pager forward one page, leaving for the home screen once there is no next page.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import binding.IntroBinding;
import intro.IntroPagerAdapter;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.AppIntroActivity;
import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.HomeActivity;

public final class IntroButtonListener implements View.OnClickListener {
    public final int type;
    public final AppIntroActivity activity;

    public IntroButtonListener(AppIntroActivity appIntroActivity, int type) {
        this.type = type;
        this.activity = appIntroActivity;
    }

    @Override
    public final void onClick(View view) {
        AppIntroActivity appIntroActivity = this.activity;
        switch (type) {
            case 0:
                int defaultIndex = AppIntroActivity.DEFAULT_INDEX;
                appIntroActivity.startActivity(new Intent(appIntroActivity, HomeActivity.class));
                // Finishing the intro activity removes it from the back stack, so Back from the
                // home screen does not return to the intro.
                appIntroActivity.finish();
                return;
            default:
                // Advances to the next page, or leaves the intro after the last one
                IntroBinding binding = appIntroActivity.viewBinding;
                int currentItem = binding.viewPager.getCurrentItem() + 1;
                IntroPagerAdapter pagerAdapter = appIntroActivity.pagerAdapter;
                // With three pages, a click on page 1 moves to index 2. A click on page 2 gives 3,
                // which is not below the size 3, so the intro ends.
                if (currentItem < pagerAdapter.pages.size()) {
                    IntroBinding binding2 = appIntroActivity.viewBinding;
                    binding2.viewPager.setCurrentItem(currentItem);
                    return;
                }
                appIntroActivity.startActivity(new Intent(appIntroActivity, HomeActivity.class));
                appIntroActivity.finish();
        }
    }
}
