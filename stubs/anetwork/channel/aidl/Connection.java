// Stand-in for the ANetwork client (anetwork.channel): a request whose status, headers and body are read on demand.
package anetwork.channel.aidl;

import android.os.RemoteException;
import java.util.List;
import java.util.Map;

public interface Connection {
    int getStatusCode() throws RemoteException;

    String getDesc() throws RemoteException;

    Map<String, List<String>> getConnHeadFields() throws RemoteException;

    ParcelableInputStream getInputStream() throws RemoteException;

    void cancel() throws RemoteException;
}
