// Stand-in for com.google.android.material.tabs.TabLayout with its Tab and TabView: a strip of tab
// views, one of them selected; selecting a tab tells the listeners in selectedListeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabLayout extends FrameLayout {
    /** Told when a tab becomes the selected one. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);
    }

    /** Tab-selected listeners. */
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    /** Tabs, in strip order. */
    public final ArrayList<Tab> tabs = new ArrayList<>();
    /** Indicator position: the index of the tab the indicator is under, -1 for none. */
    public int indicatorPosition = -1;
    /** Mode: 1 is fixed (tabs share the width). */
    public int mode = 1;
    /** Tab gravity: 0 is fill. */
    public int tabGravity = 0;
    /** The strip the tab views are added to. */
    public final LinearLayout slidingTabIndicator;
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slidingTabIndicator = new LinearLayout(context);
        slidingTabIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(slidingTabIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** New tab of this layout, not yet added. */
    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    /** Removes all tabs. */
    public void removeAllTabs() {
        slidingTabIndicator.removeAllViews();
        tabs.clear();
        selected = null;
        indicatorPosition = -1;
    }

    /** Selects tab (null selects none), moving the indicator along if updateIndicator. */
    public void selectTab(Tab tab, boolean updateIndicator) {
        if (tab == selected) {
            return;
        }
        selected = tab;
        int position = tab != null ? tab.position : -1;
        if (updateIndicator) {
            indicatorPosition = position;
        }
        showSelected(position);
        if (tab != null) {
            for (int i = 0; i < selectedListeners.size(); i++) {
                selectedListeners.get(i).onTabSelected(tab);
            }
        }
    }

    /** Moves to position + positionOffset: the tab views' look, the indicator and the selected tab follow as the flags say. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedTabView, boolean updateIndicatorPosition, boolean alsoSelect) {
        int rounded = Math.round(position + positionOffset);
        if (rounded < 0 || rounded >= tabs.size()) {
            return;
        }
        if (updateIndicatorPosition) {
            indicatorPosition = rounded;
        }
        if (updateSelectedTabView) {
            showSelected(rounded);
        }
        if (alsoSelect) {
            selectTab(tabs.get(rounded), false);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    private void showSelected(int position) {
        for (int i = 0; i < slidingTabIndicator.getChildCount(); i++) {
            slidingTabIndicator.getChildAt(i).setSelected(i == position);
            slidingTabIndicator.getChildAt(i).setActivated(i == position);
        }
    }

    /** One tab, its position and view. */
    public static class Tab {
        /** Position in the parent's tab list, -1 until added. */
        public int position = -1;
        /** Parent layout. */
        public TabLayout parent;
        /** The tab's view. */
        public TabView view;
    }

    /** A dot, filled and light when its tab is selected, small and dim when not; a tap selects its tab. */
    public static class TabView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public TabView(Context context, Tab tab) {
            super(context);
            setMinimumHeight((int) (24 * getResources().getDisplayMetrics().density));
            setOnClickListener(view -> tab.parent.selectTab(tab, true));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density;
            paint.setColor(isSelected() ? Color.WHITE : Color.argb(0x66, 0xFF, 0xFF, 0xFF));
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, (isSelected() ? 6 : 4) * density, paint);
        }
    }
}
