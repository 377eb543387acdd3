// Stand-in for com.google.android.gms.common.api.Api.ApiOptions.NoOptions: an API without options.
package api;

public final class ApiOptionsHolder {
    public static final ApiOptionsHolder NONE = new ApiOptionsHolder();
}
