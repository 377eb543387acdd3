package binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the intro layout: the root (main), the Next and Skip buttons, the tab strip and
 * the pager.
 */
public final class IntroBinding {
    public final ConstraintLayout main;
    // Next/Start (IntroButtonListener kind 1)
    public final Button nextButton;
    // Skip (IntroButtonListener kind 0)
    public final Button skipButton;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public IntroBinding(ConstraintLayout rootView, Button nextButton, Button skipButton, ConstraintLayout main, TabLayout tabLayout, ViewPager2 viewPager) {
        this.main = main;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
