// Stand-in for the library's cached item type: the opaque value app.keys.NamedValue holds.
package app.cache;

public class CachedItem {
}
