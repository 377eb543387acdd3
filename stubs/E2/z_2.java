// Stand-in for Material's PasswordToggleEndIconDelegate (minified): a toggle icon that is checked
// (activated) while the password is shown in clear.
package E2;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class z_2 {
    /** The password field. */
    public EditText f;
    private final View toggle;

    public z_2(EditText editText, View toggle) {
        this.f = editText;
        this.toggle = toggle;
        q();
    }

    /** Refreshes the toggle from the field: activated when the text is not masked. */
    public void q() {
        toggle.setActivated(f != null && !(f.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
