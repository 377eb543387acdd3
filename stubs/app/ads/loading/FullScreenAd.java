// Stand-in for the ads SDK's InterstitialAd: there is no ad service, so every load fails with
// "no fill", once, on the main thread.
package app.ads.loading;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.BannerRequest;

import app.ads.requests.LoadError;

public abstract class FullScreenAd {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void load(Context context, String adUnitId, BannerRequest request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onFailed(new LoadError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
