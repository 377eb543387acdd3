/*
 * Routes a dialog button click to one of four actions, chosen by the integer type given at
 * construction, with data holding the object that action needs. The four objects are the activity
 * to relaunch, an AtomicInteger that records the clicked index, a PendingDialogAction to proceed,
 * or a Context used to open a fixed help page.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.adcore.AdServices;
import app.adutil.AdUtils;
import app.adutil.DebugMenu;
import app.adutil.PendingDialogAction;

import free.satfinder.satellite.arview.satellitedirector.dishpointer.quickdishalign.inclinometer.levelmeter.activities.ARViewActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object data;
    public final int type;

    public DialogClickListener(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The menu argument is not stored. This form always builds the type 3 listener, which falls to
     * the default branch and opens the help page with the given context.
     */
    public DialogClickListener(DebugMenu menu, Context context) {
        this.type = 3;
        this.data = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
                // Relaunches the app from its launcher activity
                ARViewActivity activity1 = (ARViewActivity) data;
                Intent launchIntentForPackage = activity1.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(activity1.getBaseContext().getPackageName());
                launchIntentForPackage.addFlags(67108864);
                activity1.startActivity(launchIntentForPackage);
                return;
            case 1:
                ((AtomicInteger) data).set(which);
                return;
            case 2:
                PendingDialogAction action = (PendingDialogAction) data;
                action.proceed();
                return;
            default:
                AdUtils adUtils = AdServices.instance.utils;
                Context context = (Context) data;
                AdUtils.openUri(context, Uri.parse(
                        "https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
        }
    }
}
