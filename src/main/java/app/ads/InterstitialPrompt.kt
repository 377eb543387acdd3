package app.ads

import com.google.android.gms.ads.AdRequest
import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.Ea

/**
 * Tries the interstitial of adUnitId before action: when none loads, the action runs at once;
 * when one loads, it is shown and the action runs once it is closed (or cannot be shown).
 */
fun Activity.loadAd(activity: Activity, adUnitId: String, action: Runnable) {
    InterstitialAd.load(activity, adUnitId, AdRequest(AdRequest.Builder(3)), object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            action.run()
        }

        override fun onAdLoaded(ad: Any) {
            val interstitial = ad as Ea
            interstitial.b(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    action.run()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    action.run()
                }
            })
            interstitial.c(activity)
        }
    })
}
