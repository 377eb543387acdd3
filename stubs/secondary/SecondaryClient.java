// Stand-in for a Play services GmsClient subclass: a client built from settings and its callbacks alone.
package secondary;

import android.content.Context;
import android.os.Looper;

import api.Client;

import host.ActionHost;

import settings.ClientSettings;

public final class SecondaryClient implements Client {
    public SecondaryClient(Context context, Looper looper, ClientSettings settings, ActionHost connectionHost, ActionHost failureHost) {
    }
}
