// Stand-in for Play services' Api.Client: the type every API client builder returns.
package api;

public interface Client {
}
