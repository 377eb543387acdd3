// Stand-in for the ads SDK's InterstitialAdLoadCallback: told how one full-screen ad load ended.
package app.ads.loading;

import app.ads.requests.LoadError;

public abstract class LoadCallback {
    public void onFailed(LoadError error) {
    }

    public void onLoaded(Object ad) {
    }
}
