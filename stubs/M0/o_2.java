// Stand-in for the user-messaging-platform consent info update task: with no consent service it
// reports success at once, on the thread its executor runs it on (the main thread).
package M0;

import android.app.Activity;

import F1.i_2;

import U1.T_2;

public final class o_2 implements Runnable {
    private final T_2.RequestHandler handler;
    private final T_2.SuccessListener onSuccess;

    public o_2(T_2.RequestHandler handler, Activity activity, i_2 parameters, T_2.SuccessListener onSuccess,
            T_2.FailureListener onFailure, int kind, boolean debug) {
        this.handler = handler;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        T_2 info = handler.info;
        synchronized (info.c) {
            info.d = false;
        }
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
