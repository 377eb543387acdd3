// Stand-in for Material's DropdownMenuEndIconDelegate (minified): the dropdown of a text field.
package E2;

import android.widget.AutoCompleteTextView;

public class m_2 {
    private final AutoCompleteTextView textView;

    public m_2(AutoCompleteTextView textView) {
        this.textView = textView;
    }

    /** Shows the dropdown, or hides it when it is showing. */
    public void u() {
        if (textView.isPopupShowing()) {
            textView.dismissDropDown();
        } else {
            textView.showDropDown();
        }
    }
}
