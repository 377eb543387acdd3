// Stand-in for androidx.core.app.ActivityCompat, with the checkSelfPermission it inherits from
// ContextCompat, over the platform calls.
package androidx.core.app;

import android.app.Activity;
import android.content.Context;

public final class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
