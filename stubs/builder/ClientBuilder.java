// Stand-in for Play services' Api.AbstractClientBuilder: base of the builders that make an API's client.
package builder;

import android.content.Context;
import android.os.Looper;

import api.Client;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import host.ActionHost;

import settings.ClientSettings;

public abstract class ClientBuilder {
    public ClientBuilder() {
    }

    /** Builds a client for the public callback pair; a builder that does not support it throws. */
    public Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /** Builds a client for the internal callback pair; a builder that does not support it throws. */
    public Client buildHostedClient(Context context, Looper looper, ClientSettings settings, Object options, ActionHost connectionHost, ActionHost failureHost) {
        throw new UnsupportedOperationException("buildHostedClient must be implemented");
    }
}
