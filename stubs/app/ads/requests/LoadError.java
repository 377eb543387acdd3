// Stand-in for the ads SDK's LoadAdError: why an ad load failed.
package app.ads.requests;

public final class LoadError {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
