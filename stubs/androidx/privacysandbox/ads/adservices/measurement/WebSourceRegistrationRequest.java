// Stand-in for the privacy-sandbox WebSourceRegistrationRequest: the request handed to registerWebSource.
package androidx.privacysandbox.ads.adservices.measurement;

public final class WebSourceRegistrationRequest {
}
