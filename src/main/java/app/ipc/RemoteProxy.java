/*
 * Client-side binder wrapper whose transact sends a parcel and returns the reply once
 * readException has rethrown any error reported by the other side.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteService, IInterface {

  public final IBinder binder;

  public RemoteProxy(IBinder iBinder) {
    this.binder = iBinder;
  }

  public final IBinder asBinder() {
    return binder;
  }

  /**
   * The data parcel is recycled in every case, and the caller owns the returned reply and must
   * recycle it.
   */
  public final Parcel transact(Parcel data, int transactionCode) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(transactionCode, data, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
  }
}
