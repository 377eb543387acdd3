/*
 * Binder base for RemoteService implementations, declaring transaction code 0.
 */
package app.ipc;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteStub extends Binder implements RemoteService, IInterface {

  public static final int transactionCode = 0;
}
