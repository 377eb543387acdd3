package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener of a dialog button. Kind 0 (Cancel of the location dialog) and kind 1 (Close of
 * the satellite info dialog) both dismiss the dialog.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                dialog.dismiss();
                break;
        }
    }
}
