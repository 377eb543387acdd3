/*
 * Dialog click handler whose onClick ignores both the dialog and the button.
 */
package app.arview;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
