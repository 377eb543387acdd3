// Stand-in for the ads SDK's FullScreenContentCallback: told when a full-screen ad shows, fails to
// show or is dismissed; each does nothing unless overridden.
package com.google.android.gms.ads;

import com.google.android.gms.ads.AdError;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
