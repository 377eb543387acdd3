// Stand-in for com.google.android.gms.common.api.GoogleApi: the base of the Play services clients;
// it keeps the context, activity, API and options they were made with.
package api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;

public class BaseApi {
    protected final Context context;
    protected final Activity activity;
    protected final Api api;
    protected final ApiOptionsHolder options;
    protected final ApiSettings settings;

    public BaseApi(Context context, Activity activity, Api api, ApiOptionsHolder options, ApiSettings settings) {
        this.context = context;
        this.activity = activity;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }
}
