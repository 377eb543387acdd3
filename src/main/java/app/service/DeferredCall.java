/*
 * Holds one deferred call, built by either of two constructors, and performs it when run. The
 * constructor chosen fixes kind, which run later uses to cast target and payload back to their
 * real types. Kind 0 keeps the notification id and foreground flags for the service. Kind 1 keeps
 * an event id, flags and Bundle for the binder's callback.
 */
package app.service;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.work.impl.foreground.SystemForegroundService;

import callback.CallbackBinder;

/** Runs one of two stored calls: kind 0 starts the service in the foreground, any other kind forwards an event to the binder's callback. */
public final class DeferredCall implements Runnable {
    /**
     * Set only by the constructors, to 0 or 1. It is the sole thing telling run how to cast target
     * and payload.
     */
    public final int kind;
    public final Object target;
    public final int id;
    public final int flags;
    /**
     * A Notification for kind 0 and a Bundle for kind 1, stored as their common Parcelable
     * supertype.
     */
    public final Parcelable payload;

    public DeferredCall(SystemForegroundService target, int id, Notification payload, int flags) {
        this.kind = 0;
        this.target = target;
        this.id = id;
        this.payload = payload;
        this.flags = flags;
    }

    public DeferredCall(CallbackBinder target, int id, int flags, Bundle payload) {
        this.kind = 1;
        this.target = target;
        this.id = id;
        this.flags = flags;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    Notification ntf = (Notification) payload;
                    SystemForegroundService service = (SystemForegroundService) target;
                    // The three-argument startForeground that takes a foreground service type
                    // exists only from API 29. Older releases get the two-argument form, and flags
                    // is ignored there.
                    if (Build.VERSION.SDK_INT >= 29) {
                        service.startForeground(id, ntf, flags);
                    } else {
                        service.startForeground(id, ntf);
                    }
                    return;
                }
            // The constructors only set kind to 1 here, so this branch always casts to
            // CallbackBinder and Bundle.
            default:
                {
                    ((CallbackBinder) target).callback.onEvent(id, flags, (Bundle) payload);
                    return;
                }
        }
    }
}
