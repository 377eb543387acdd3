// Stand-in for Play services' Api.ClientKey: an identity token naming one API's client.
package common;

public final class ClientKey {
    public ClientKey() {
    }
}
