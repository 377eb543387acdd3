// Stand-in for Material's ClearTextEndIconDelegate: a clear-text icon shown only while
// its text field holds text.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.EditText;

public class ClearTextEndIconDelegate {
    /** The text field. */
    public EditText editText;
    private final View endIcon;

    public ClearTextEndIconDelegate(EditText editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
        refreshIconState();
    }

    /** Refreshes the icon from the text: visible only when there is text to clear. */
    public void refreshIconState() {
        endIcon.setVisibility(editText != null && editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
