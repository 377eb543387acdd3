// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener: handed to a client on creation.
package api;

public interface ConnectionFailedListener {
}
