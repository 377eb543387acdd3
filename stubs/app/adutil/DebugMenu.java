// Stand-in for the ads SDK's debug menu: only passed along as the owner of its help link.
package app.adutil;

public final class DebugMenu {
}
