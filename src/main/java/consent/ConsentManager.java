package consent;

import android.content.Context;

import U1.T_2;

/**
 * The app's one consent helper: holds the consent information the start screen updates. instance
 * is created once, under lock.
 */
public final class ConsentManager {
    public static volatile ConsentManager instance;
    public static final Object lock = new Object();
    public final T_2 consentInformation;

    public ConsentManager(Context context) {
        this.consentInformation = new T_2();
    }
}
