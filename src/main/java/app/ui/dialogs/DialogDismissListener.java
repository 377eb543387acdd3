package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener of a dialog button. Kind 0 dismisses the dialog, then runs the action.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Function0<?> action;
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Function0<?> action, int kind, Dialog dialog) {
        this.action = action;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                action.invoke();
                break;
        }
    }
}
