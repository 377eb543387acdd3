// Stand-in for the ads SDK's FullScreenContentCallback: told when a full-screen ad shows, fails to
// show or is dismissed; each does nothing unless overridden.
package app.adcallback;

import app.aderror.AdFailure;

public abstract class FullScreenAdCallback {
    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdFailure error) {
    }

    public void onAdShowed() {
    }
}
