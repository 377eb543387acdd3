/*
 * Exposes the telemetry API as an Api whose factory builds TelemetryServiceClient instances.
 */
package app.telemetry;

import android.app.Activity;
import android.content.Context;

import api.BaseApi;
import api.ApiOptionsHolder;
import api.ApiSettings;

import com.google.android.gms.common.api.Api;

import common.ClientKey;

/** API client registered as "ClientTelemetry.API". */
public final class TelemetryClient extends BaseApi {
    /**
     * Built with ClientFactory kind 0, so its hosted clients are TelemetryServiceClient instances.
     */
    public static final Api TELEMETRY_API = new Api("ClientTelemetry.API", new ClientFactory(0), new ClientKey());

    public TelemetryClient(Context context, Activity host, Api api, ApiOptionsHolder options, ApiSettings settings) {
        super(context, host, api, options, settings);
    }
}
