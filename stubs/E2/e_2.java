// Stand-in for Material's ClearTextEndIconDelegate (minified): a clear-text icon shown only while
// its text field holds text.
package E2;

import android.view.View;
import android.widget.EditText;

public class e_2 {
    /** The text field. */
    public EditText i;
    private final View endIcon;

    public e_2(EditText editText, View endIcon) {
        this.i = editText;
        this.endIcon = endIcon;
        q();
    }

    /** Refreshes the icon from the text: visible only when there is text to clear. */
    public void q() {
        endIcon.setVisibility(i != null && i.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
