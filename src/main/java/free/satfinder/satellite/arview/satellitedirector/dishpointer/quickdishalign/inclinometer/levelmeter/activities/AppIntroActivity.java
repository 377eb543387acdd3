/*
 * Shows a four-page introduction in a ViewPager2 with a linked tab indicator and two buttons.
 * onCreate inflates the layout and checks each required child view in turn, throwing with the name
 * of the first one that is absent. Only when all of them are present does it build the binding,
 * set the content view and apply system-bar insets. It then fills the pager adapter with four
 * pages and wires a TabLayoutMediator by hand: the attach checks, the two-way listeners, the
 * adapter observer and one tab per page. Last, it sets the click listeners and a page-change
 * listener. The pager must have its adapter before the mediator is wired, or the wiring throws.
 */
package free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities;

import app.callbacks.IntroButtonListener;
import app.callbacks.IntroPageListener;

import listeners.IntroTabConfigurator;

import binding.IntroBinding;

import intro.IntroPage;
import intro.IntroPagerAdapter;

import support.ViewLookup;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.appcompat.app.AppCompatActivity;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.R;

import insets.InsetsHelper;

import java.util.ArrayList;

public final class AppIntroActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Built once in onCreate from the four intro pages; the pager and the mediator both read its
     * item count.
     */
    public IntroPagerAdapter pagerAdapter;
    /**
     * Null until onCreate has found every required view; each later step reaches the views through
     * it.
     */
    public IntroBinding viewBinding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Draws behind the system bars with a dark style on black; the insets applied after
        // setContentView keep the content clear of them.
        EdgeToEdge.enable(this, SystemBarStyle.dark(Color.BLACK));

        // Bind the layout's views; a missing one is reported by its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_app_intro, null, false);
        // missingId is set to each view's id just before that view is looked up, so when a lookup
        // returns null the final throw names that view. For example, if the first button is
        // present but the second is absent, missingId still holds the second button's id.
        int missingId = 2131296400;
        Button leadingButton = (Button) ViewLookup.findChildViewById(view, 2131296400);
        if (leadingButton != null) {
            missingId = 2131296401;
            Button trailingButton = (Button) ViewLookup.findChildViewById(view, 2131296401);
            if (trailingButton != null) {
                missingId = 2131296584;
                // This view and the one checked after the tab layout must exist, but neither is
                // kept in the binding.
                if (ViewLookup.findChildViewById(view, 2131296584) != null) {
                    // The inflated root itself is the ConstraintLayout, and it fills two slots of
                    // the binding.
                    ConstraintLayout main = (ConstraintLayout) view;
                    missingId = 2131296840;
                    TabLayout tabLayout = (TabLayout) ViewLookup.findChildViewById(view, 2131296840);
                    if (tabLayout != null) {
                        missingId = 2131296878;
                        if (ViewLookup.findChildViewById(view, 2131296878) != null) {
                            missingId = 2131296922;
                            ViewPager2 viewPager = (ViewPager2) ViewLookup.findChildViewById(view, 2131296922);
                            if (viewPager != null) {
                                this.viewBinding = new IntroBinding(main, leadingButton, trailingButton, main, tabLayout, viewPager);

                                // The content view is set only once the binding is complete, and
                                // the insets go on its root view.
                                setContentView(main);
                                InsetsHelper.applySystemBarInsets(viewBinding.main);
                                // Pages appear in the order they are added; each pairs a drawable
                                // with a title and a text from a string resource.
                                ArrayList pages = new ArrayList();
                                String descriptionRes1 = getResources().getString(R.string.label_notice);
                                pages.add(new IntroPage(R.drawable.notice_one, "Click On Select Staellite:", descriptionRes1));

                                String descriptionRes2 = getResources().getString(R.string.label_notice_two);
                                pages.add(new IntroPage(R.drawable.notice_two, "Choose Satellite", descriptionRes2));

                                String descriptionRes3 = getResources().getString(R.string.label_notice_four);
                                pages.add(new IntroPage(R.drawable.notice_three, "Rotate Phone", descriptionRes3));

                                String descriptionRes4 = getResources().getString(R.string.label_notice_three);
                                pages.add(new IntroPage(R.drawable.notice_four, "Get Perfect Point", descriptionRes4));
                                // The adapter must be set on the pager before the mediator below
                                // reads pager.getAdapter().
                                pagerAdapter = new IntroPagerAdapter(pages);
                                viewBinding.viewPager.setAdapter(pagerAdapter);

                                // Link the tab indicator to the pager
                                IntroTabConfigurator tabConfigurator = new IntroTabConfigurator(3);
                                TabLayout tabs = viewBinding.tabLayout;
                                ViewPager2 pager = viewBinding.viewPager;
                                TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, tabConfigurator);
                                // Attaching twice is refused, so this block may run only once per
                                // mediator.
                                if (mediator.attached) {
                                    throw new IllegalStateException("TabLayoutMediator is already attached");
                                }
                                // Copies the pager's adapter into the mediator; with no adapter
                                // set, the wiring stops here with an exception.
                                if ((mediator.adapter = pager.getAdapter()) == null) {
                                    throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
                                }
                                mediator.attached = true;
                                ((ArrayList) pager.pageChangeCallbacks.target).add(new TabLayoutMediator.TabLayoutOnPageChangeCallback(tabs));
                                // The callback added above moves the tab indicator when the page
                                // changes; this listener moves the pager when a tab is tapped.
                                TabLayoutMediator.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayoutMediator.ViewPagerOnTabSelectedListener(pager);
                                ArrayList selectedListeners = tabs.selectedListeners;
                                // The contains check keeps the same listener from being added
                                // twice.
                                if (!selectedListeners.contains(tabSelectedListener)) {
                                    selectedListeners.add(tabSelectedListener);
                                }
                                // Changes to the adapter's data reach the mediator through this
                                // observer.
                                mediator.adapter.observable.registerObserver(new TabLayoutMediator.PagerAdapterObserver(mediator));

                                // Rebuild one tab per page
                                TabLayout mediatorTabs = mediator.tabLayout;
                                // Existing tabs are cleared first, so the loop below yields
                                // exactly one tab per adapter item, four here.
                                mediatorTabs.removeAllTabs();
                                RecyclerView.Adapter adapter = mediator.adapter;
                                if (adapter != null) {
                                    int count = adapter.getItemCount();
                                    ArrayList tabList = mediatorTabs.tabs;
                                    for (int position = 0; position < count; position++) {
                                        TabLayout.Tab tab = mediatorTabs.newTab();
                                        // Each tab is appended, so index equals the list size. The
                                        // renumbering loop below never runs, and indicatorPosition is
                                        // set to -1 on every pass.
                                        int index = tabList.size();
                                        // The tab comes from this TabLayout's newTab, so the check
                                        // passes; a tab from another layout would throw.
                                        if (tab.parent != mediatorTabs) {
                                            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                                        }
                                        tab.position = index;
                                        tabList.add(index, tab);
                                        int size = tabList.size();
                                        int selectedIndex = -1;
                                        for (int i = index + 1; i < size; i++) {
                                            if (((TabLayout.Tab) tabList.get(i)).position == mediatorTabs.indicatorPosition) {
                                                selectedIndex = i;
                                            }
                                            ((TabLayout.Tab) tabList.get(i)).position = i;
                                        }
                                        mediatorTabs.indicatorPosition = selectedIndex;
                                        TabLayout.TabView tabView = tab.view;
                                        // A new tab starts neither selected nor activated; the
                                        // selection is set after the loop.
                                        tabView.setSelected(false);
                                        tabView.setActivated(false);
                                        int viewIndex = tab.position;
                                        // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT
                                        // for the height.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                                        // When mode is 1 and tabGravity is 0, each tab gets zero width and
                                        // weight 1, so four tabs take a quarter of the strip each.
                                        // Otherwise tabs wrap their content.
                                        if (mediatorTabs.mode == 1 && mediatorTabs.tabGravity == 0) {
                                            params.width = 0;
                                            params.weight = 1.0F;
                                        } else {
                                            params.width = -2;
                                            params.weight = 0.0F;
                                        }
                                        // The view is inserted at the tab's position, so the
                                        // strip's child order matches the tab list.
                                        mediatorTabs.slidingTabIndicator.addView(tabView, viewIndex, params);
                                    }
                                    // Skipped when there are no pages, since lastIndex would then
                                    // be -1.
                                    if (count > 0) {
                                        int lastIndex = mediatorTabs.getTabCount() - 1;
                                        // Clamps the pager's current item to the last tab. With
                                        // four tabs lastIndex is 3, so an item of 0 stays 0 and
                                        // any item past 3 becomes 3.
                                        int current = Math.min(mediator.viewPager.getCurrentItem(), lastIndex);
                                        if (current != mediatorTabs.getSelectedTabPosition()) {
                                            // A tab is selected only when it differs from the
                                            // current selection; an index outside the tab range
                                            // passes null instead.
                                            mediatorTabs.selectTab(current >= 0 && current < mediatorTabs.getTabCount() ? (TabLayout.Tab) tabList.get(current) : null, true);
                                        }
                                    }
                                }
                                // Places the indicator on the tab of the pager's current item,
                                // with zero offset.
                                tabs.setScrollPosition(pager.getCurrentItem(), 0.0F, true, true, true);

                                // Both buttons use the same listener class, told apart by the
                                // second argument.
                                viewBinding.skipButton.setOnClickListener(new IntroButtonListener(this, 0));
                                viewBinding.nextButton.setOnClickListener(new IntroButtonListener(this, 1));
                                ((ArrayList) viewBinding.viewPager.pageChangeCallbacks.target).add(new IntroPageListener(this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // view's resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
