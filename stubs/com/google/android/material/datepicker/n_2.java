// Stand-in for Material's MaterialCalendar (minified): switches between its day view and year view.
package com.google.android.material.datepicker;

import android.view.View;

public class n_2 {
    private final View dayView;
    private final View yearView;

    public n_2(View dayView, View yearView) {
        this.dayView = dayView;
        this.yearView = yearView;
        yearView.setVisibility(View.GONE);
    }

    /** Toggles between day and year selection. */
    public void R() {
        boolean showYears = yearView.getVisibility() != View.VISIBLE;
        yearView.setVisibility(showYears ? View.VISIBLE : View.GONE);
        dayView.setVisibility(showYears ? View.GONE : View.VISIBLE);
    }
}
