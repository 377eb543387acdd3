/*
 * Builds API clients, choosing which one from the kind passed to the constructor.
 * buildHostedClient makes a telemetry, remote or secondary client for kinds 0 to 2. buildClient
 * makes a sign-in client for kind 3, configured with a fixed Bundle of options. All other kinds
 * fall through to ClientBuilder's own implementations.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import api.Client;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;
import api.ViewOptions;

import builder.ClientBuilder;

import client.TelemetryOptions;

import host.ActionHost;

import options.SignInOptions;

import remote.RemoteClient;

import secondary.SecondaryClient;

import settings.ClientSettings;

import signin.SignInClient;

/** Client builder; {@code kind} selects which client the overrides create. */
public final class ClientFactory extends ClientBuilder {
    public final int kind;

    public ClientFactory(int i) {
        this.kind = i;
    }

    @Override
    public Client buildClient(Context context, Looper looper, ClientSettings settings, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener failedListener) {
        switch (kind) {
            case 3:
                // The cast throws ClassCastException when obj is not SignInOptions, before any
                // client is built.
                SignInOptions signInOptions = (SignInOptions) obj;
                // Dereferencing settings here makes a null settings fail with NullPointerException
                // before the Bundle is filled.
                settings.getClass();
                Integer num = settings.sessionId;
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null);
                // The session id is put only when settings carries one, so a null sessionId leaves
                // that key absent rather than storing a default.
                if (num != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", num.intValue());
                }
                // Every remaining extra gets a constant value or null; none is taken from obj or
                // settings.
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInClient(context, looper, settings, bundle, connectionCallbacks, failedListener);
            case 4:
                // Every kind 4 call ends in an exception: NullPointerException from this
                // dereference when obj is null, otherwise the ClassCastException below.
                obj.getClass();
                throw new ClassCastException();
            default:
                return super.buildClient(context, looper, settings, obj, connectionCallbacks, failedListener);
        }
    }

    @Override
    public Client buildHostedClient(Context context, Looper looper, ClientSettings settings, Object obj, ActionHost actionHost, ActionHost actionHost2) {
        switch (kind) {
            case 0:
                // The cast throws for an obj of the wrong type. The options object is kept by the
                // client and checked for null when service request extras are built.
                TelemetryOptions options = (TelemetryOptions) obj;
                return new TelemetryServiceClient(context, looper, settings, options, actionHost, actionHost2);
            case 1:
                // The ViewOptions cast only checks the argument's type; the client is built
                // without it.
                ViewOptions viewOptions = (ViewOptions) obj;
                return new RemoteClient(context, looper, 300, settings, actionHost, actionHost2);
            case 2:
                ViewOptions viewOptions2 = (ViewOptions) obj;
                return new SecondaryClient(context, looper, settings, actionHost, actionHost2);
            default:
                return super.buildHostedClient(context, looper, settings, obj, actionHost, actionHost2);
        }
    }
}
