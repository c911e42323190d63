// Stand-in for the ANetwork client (anetwork.channel): the body stream of a connection.
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface ParcelableInputStream {
    int available() throws RemoteException;

    void close() throws RemoteException;

    int readByte() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    int readBytes(byte[] buffer, int offset, int count) throws RemoteException;

    long skip(int count) throws RemoteException;

    int length() throws RemoteException;
}
