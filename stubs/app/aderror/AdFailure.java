// Stand-in for the ads SDK's AdError: why an ad could not be shown.
package app.aderror;

public final class AdFailure {
    public final int code;
    public final String message;

    public AdFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
