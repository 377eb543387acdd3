// Stand-in for com.google.android.gms.maps.model.RuntimeRemoteException: a RemoteException from a
// map call, rethrown unchecked.
package remote;

import android.os.RemoteException;

public class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
