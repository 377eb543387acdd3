// Stand-in for Play services' internal connection and failure callbacks: handed to a client on creation.
package host;

public interface ActionHost {
}
