/*
 * Connects to a remote telemetry service over a binder. The overrides give the base ServiceClient
 * the start action, the interface descriptor, the feature list and the minimum APK version.
 * createServiceInterface turns the bound IBinder into the proxy that calls go through. The options
 * object is held for the request extras, but those extras are always an empty Bundle.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ServiceClient;
import client.TelemetryOptions;

import common.Feature;

import feature.FeatureSets;

import host.ActionHost;

import settings.ClientSettings;

/** Service client bound to IClientTelemetryService. */
public final class TelemetryServiceClient extends ServiceClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings settings, TelemetryOptions options, ActionHost actionHost, ActionHost actionHost2) {
        super(context, looper, 270, settings, actionHost, actionHost2);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface instead of a proxy wrapped around nothing.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when one is registered locally under this
        // descriptor, as in the same process. That object is reused if it is a
        // TelemetryServiceProxy; otherwise the remote binder is wrapped in a new proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return FeatureSets.telemetryFeatures;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        // Throws NullPointerException if the client was built without options; otherwise the
        // extras are always empty.
        this.options.getClass();
        return new Bundle();
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean useDynamicLookup() {
        return true;
    }
}
