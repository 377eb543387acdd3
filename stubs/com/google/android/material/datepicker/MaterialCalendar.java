// Stand-in for Material's MaterialCalendar: switches between its day view and year view.
package com.google.android.material.datepicker;

import android.view.View;

public class MaterialCalendar {
    private final View dayView;
    private final View yearView;

    public MaterialCalendar(View dayView, View yearView) {
        this.dayView = dayView;
        this.yearView = yearView;
        yearView.setVisibility(View.GONE);
    }

    /** Toggles between day and year selection. */
    public void toggleVisibleSelector() {
        boolean showYears = yearView.getVisibility() != View.VISIBLE;
        yearView.setVisibility(showYears ? View.VISIBLE : View.GONE);
        dayView.setVisibility(showYears ? View.GONE : View.VISIBLE);
    }
}
