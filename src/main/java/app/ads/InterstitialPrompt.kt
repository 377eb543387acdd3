package app.ads

import ads.BannerRequest
import ads.RequestBuilder
import android.app.Activity
import app.adcallback.FullScreenAdCallback
import app.aderror.AdFailure
import app.ads.loading.FullScreenAd
import app.ads.loading.LoadCallback
import app.ads.requests.LoadError
import com.google.android.gms.internal.ads.Ea

/**
 * Tries the interstitial of adUnitId before action: when none loads, the action runs at once;
 * when one loads, it is shown and the action runs once it is closed (or cannot be shown).
 */
fun Activity.loadAd(activity: Activity, adUnitId: String, action: Runnable) {
    FullScreenAd.load(activity, adUnitId, BannerRequest(RequestBuilder(3)), object : LoadCallback() {
        override fun onFailed(error: LoadError) {
            action.run()
        }

        override fun onLoaded(ad: Any) {
            val interstitial = ad as Ea
            interstitial.b(object : FullScreenAdCallback() {
                override fun onAdDismissed() {
                    action.run()
                }

                override fun onAdFailedToShow(error: AdFailure) {
                    action.run()
                }
            })
            interstitial.c(activity)
        }
    })
}
