// Stand-in for the ads SDK's AdRequest: one ad request with the extras its builder collected.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public final Bundle extras;

    public AdRequest(Builder builder) {
        this.extras = new Bundle(builder.extras);
    }

    /** Collects the extras of one ad request. */
    public static final class Builder {
        public final Bundle extras = new Bundle();

        public Builder(int kind) {
        }

        public Builder addExtras(Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }
    }
}
