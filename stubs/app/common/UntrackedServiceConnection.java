// Stand-in for Play services' internal service connection that ConnectionTracker binds without tracking.
package app.common;

import android.content.ServiceConnection;

public abstract class UntrackedServiceConnection implements ServiceConnection {
}
