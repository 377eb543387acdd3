// Stand-in for Material's DropdownMenuEndIconDelegate: the dropdown of a text field.
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public class DropdownMenuEndIconDelegate {
    private final AutoCompleteTextView textView;

    public DropdownMenuEndIconDelegate(AutoCompleteTextView textView) {
        this.textView = textView;
    }

    /** Shows the dropdown, or hides it when it is showing. */
    public void showHideDropdown() {
        if (textView.isPopupShowing()) {
            textView.dismissDropDown();
        } else {
            textView.showDropDown();
        }
    }
}
