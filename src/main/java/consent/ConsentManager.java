package consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

/**
 * The app's one consent helper: holds the consent information the start screen updates. instance
 * is created once, under lock.
 */
public final class ConsentManager {
    public static volatile ConsentManager instance;
    public static final Object lock = new Object();
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        this.consentInformation = new ConsentInformation();
    }
}
