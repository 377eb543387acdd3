// Stand-in for a Play services GmsClient subclass: a service client picked by its service id.
package remote;

import android.content.Context;
import android.os.Looper;

import client.ServiceClient;

import host.ActionHost;

import settings.ClientSettings;

public final class RemoteClient extends ServiceClient {
    public RemoteClient(Context context, Looper looper, int serviceId, ClientSettings settings, ActionHost connectionHost, ActionHost failureHost) {
        super(context, looper, serviceId, settings, connectionHost, failureHost);
    }
}
