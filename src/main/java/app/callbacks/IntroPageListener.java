/*
 * Serves as a ViewPager2 page change callback in two forms. Type 0, built from the intro activity,
 * reacts only to page selection, labelling the next button Start on the last page and Next
 * elsewhere. Type 1 owns a list, created with room for three, of other callbacks and forwards
 * every scroll-state, scroll and selection event to each of them in list order. A
 * ConcurrentModificationException raised during that dispatch is rethrown as an
 * IllegalStateException.
 */
package app.callbacks;

import androidx.viewpager2.widget.ViewPager2;

import binding.IntroBinding;
import intro.IntroPagerAdapter;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.AppIntroActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class IntroPageListener extends ViewPager2.OnPageChangeCallback {
    /**
     * Either the AppIntroActivity for type 0 or the ArrayList of forwarded callbacks for type 1;
     * each handler casts it according to type.
     */
    public final Object target;
    // 0: intro page listener, 1: dispatches to a list of callbacks
    public final int type;

    public IntroPageListener(AppIntroActivity appIntroActivity) {
        super();
        this.type = 0;
        this.target = appIntroActivity;
    }

    public IntroPageListener() {
        super();
        this.type = 1;
        this.target = new ArrayList(3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (type) {
            case 0:
                break;
            default:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    // The size is read once before the loop, and each element is cast to
                    // OnPageChangeCallback, so the list must hold only such callbacks.
                    for (int index = 0; index < size; index++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(index)).onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (type) {
            // The intro form ignores scroll progress and scroll-state changes; only a selection
            // changes its button.
            case 0:
                break;
            default:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int index = 0; index < size; index++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(index)).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (type) {
            case 0:
                AppIntroActivity appIntroActivity = (AppIntroActivity) target;
                IntroPagerAdapter pagerAdapter = appIntroActivity.pagerAdapter;
                // With four pages, position 3 is the last and shows Start, while positions 0 to 2
                // show Next, so stepping back from the end restores the label.
                if (position == pagerAdapter.pages.size() - 1) {
                    IntroBinding binding = appIntroActivity.viewBinding;
                    binding.nextButton.setText("Start");
                    return;
                }
                IntroBinding binding2 = appIntroActivity.viewBinding;
                binding2.nextButton.setText("Next");
                return;
            default:
                try {
                    ArrayList arrayList = (ArrayList) this.target;
                    int size = arrayList.size();
                    for (int index = 0; index < size; index++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(index)).onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }
}
