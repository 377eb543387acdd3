package app.telemetry;

import android.content.Context;

import androidx.fragment.app.s_2;

import api.BaseApi;
import api.LocationConfig;
import api.ThemeOptions;

import catalog.SatelliteCatalogSource;

import common.ClientKey;

/** API client registered as "ClientTelemetry.API". */
public final class TelemetryClient extends BaseApi {
    /**
     * Built once and shared. ClientFactory(0) makes buildHostedClient return a
     * TelemetryServiceClient for this API.
     */
    public static final SatelliteCatalogSource TELEMETRY_API = new SatelliteCatalogSource("ClientTelemetry.API", new ClientFactory(0), new ClientKey());

    public TelemetryClient(Context context, s_2 host, SatelliteCatalogSource satelliteCatalogSource, ThemeOptions themeOptions, LocationConfig locationConfig) {
        super(context, host, satelliteCatalogSource, themeOptions, locationConfig);
    }
}
