// Stand-in for com.google.android.gms.common.api.Api: a Play services API's name, the builder of
// its client and the key that identifies that client.
package com.google.android.gms.common.api;

import builder.ClientBuilder;

import common.ClientKey;

public final class Api {
    public final String name;
    public final ClientBuilder builder;
    public final ClientKey key;

    public Api(String name, ClientBuilder builder, ClientKey key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
