// Stand-in for the ads SDK's AdView: there is no ad service, so the banner is an empty view that
// keeps its size, unit id and the request it was asked to load.
package ads;

import android.content.Context;
import android.view.View;

public final class BannerAdView extends View {
    public BannerSize adSize;
    public String adUnitId;
    public BannerRequest request;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRequest(BannerRequest request) {
        this.request = request;
    }
}
