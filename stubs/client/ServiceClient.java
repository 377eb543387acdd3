// Stand-in for Play services' GmsClient: base of a client of one service (binds nothing here).
package client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import api.Client;

import common.Feature;

import host.ActionHost;

import settings.ClientSettings;

public class ServiceClient implements Client {
    public final int serviceId;

    public ServiceClient(Context context, Looper looper, int serviceId, ClientSettings settings, ActionHost connectionHost, ActionHost failureHost) {
        this.serviceId = serviceId;
    }

    /** Lowest service version the client accepts; 0 accepts any. */
    public int getMinApkVersion() {
        return 0;
    }

    /** Wraps the bound service's binder; the base has no interface of its own. */
    public IInterface createServiceInterface(IBinder binder) {
        return null;
    }

    public Feature[] getApiFeatures() {
        return new Feature[0];
    }

    public Bundle getServiceRequestExtras() {
        return new Bundle();
    }

    public String getServiceDescriptor() {
        return null;
    }

    public String getStartServiceAction() {
        return null;
    }

    public boolean useDynamicLookup() {
        return false;
    }
}
