// Stand-in for the ads SDK's internal service locator: instance holds the shared utilities.
package app.adcore;

import app.adutil.AdUtils;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdUtils utils = new AdUtils();
}
