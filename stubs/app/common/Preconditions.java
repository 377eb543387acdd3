// Stand-in for Play services' Preconditions.checkNotNull: rejects null, else returns the reference.
package app.common;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
