// Stand-in for Material's PasswordToggleEndIconDelegate: a toggle icon that is checked
// (activated) while the password is shown in clear.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    /** The password field. */
    public EditText editText;
    private final View toggle;

    public PasswordToggleEndIconDelegate(EditText editText, View toggle) {
        this.editText = editText;
        this.toggle = toggle;
        refreshIconState();
    }

    /** Refreshes the toggle from the field: activated when the text is not masked. */
    public void refreshIconState() {
        toggle.setActivated(editText != null && !(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
