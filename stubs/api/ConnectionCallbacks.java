// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks: handed to a client on creation.
package api;

public interface ConnectionCallbacks {
}
