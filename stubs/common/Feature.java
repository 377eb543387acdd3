// Stand-in for Play services' Feature: a named capability an API asks of the service.
package common;

public final class Feature {
    public final String name;

    public Feature(String name) {
        this.name = name;
    }
}
