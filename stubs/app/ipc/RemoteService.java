// Stand-in for the AIDL interface of RemoteProxy/RemoteStub, whose methods were all stripped.
package app.ipc;

public interface RemoteService {
}
