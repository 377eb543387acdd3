/*
 * Provides a DrawerCallback that declares no members of its own.
 */
package app.callbacks;

import app.drawer.DrawerCallback;

public final class NoOpCallback implements DrawerCallback {
}
