// Stand-in for the ads SDK's AdRequest: one ad request with the extras its builder collected.
package ads;

import android.os.Bundle;

public final class BannerRequest {
    public final Bundle extras;

    public BannerRequest(RequestBuilder builder) {
        this.extras = new Bundle(builder.extras);
    }
}
