// Stand-in for Play services' sign-in client: keeps the request extras it was built with; signs in nobody.
package signin;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import api.Client;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import settings.ClientSettings;

public final class SignInClient implements Client {
    public final Bundle extras;

    public SignInClient(Context context, Looper looper, ClientSettings settings, Bundle extras, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        this.extras = extras;
    }
}
