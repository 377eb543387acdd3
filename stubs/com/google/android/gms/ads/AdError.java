// Stand-in for the ads SDK's AdError: why an ad could not be shown.
package com.google.android.gms.ads;

public final class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
