// Stand-in for the privacy-sandbox WebSourceRegistrationRequest: the request handed to registerWebSource.
package websource;

public final class WebSourceRequest {
}
