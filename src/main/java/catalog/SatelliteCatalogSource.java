package catalog;

import builder.ClientBuilder;

import common.ClientKey;

/**
 * One name for two roles, each filled by its own constructor: the home screen's app-bar binding
 * (icon, container) and a Play services API description (name, client builder, key).
 */
public final class SatelliteCatalogSource {
    public Object icon;
    public Object container;
    public String name;
    public ClientBuilder builder;
    public ClientKey key;

    public SatelliteCatalogSource(Object icon, Object container, int tag, boolean unused) {
        this.icon = icon;
        this.container = container;
    }

    public SatelliteCatalogSource(String name, ClientBuilder builder, ClientKey key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
