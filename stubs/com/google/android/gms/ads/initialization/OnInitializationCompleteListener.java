// Stand-in for the ads SDK's OnInitializationCompleteListener: told when the SDK start is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus result);
}
