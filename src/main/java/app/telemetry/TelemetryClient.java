package app.telemetry;

import android.app.Activity;
import android.content.Context;

import api.BaseApi;
import api.ApiOptionsHolder;
import api.ApiSettings;

import catalog.SatelliteCatalogSource;

import common.ClientKey;

/** API client registered as "ClientTelemetry.API". */
public final class TelemetryClient extends BaseApi {
    /**
     * Built once and shared. ClientFactory(0) makes buildHostedClient return a
     * TelemetryServiceClient for this API.
     */
    public static final SatelliteCatalogSource TELEMETRY_API = new SatelliteCatalogSource("ClientTelemetry.API", new ClientFactory(0), new ClientKey());

    public TelemetryClient(Context context, Activity host, SatelliteCatalogSource satelliteCatalogSource, ApiOptionsHolder themeOptions, ApiSettings locationConfig) {
        super(context, host, satelliteCatalogSource, themeOptions, locationConfig);
    }
}
