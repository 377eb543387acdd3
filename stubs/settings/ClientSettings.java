// Stand-in for Play services' ClientSettings: per-client settings, here only the session id.
package settings;

public final class ClientSettings {
    /** Client session id, or null when none is set. */
    public Integer sessionId;
}
