package belsazo.license;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

/**
 * Wraps a remote IBinder and sends it transaction code 1, headed by an interface token taken from
 * the native bridge. It reads one string back from the reply. Any failure is printed and yields
 * null.
 */
public final class TokenServiceProxy implements IInterface {
    private final IBinder remote;

    public TokenServiceProxy(IBinder remote){
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return this.remote;
    }

    public final String fetchToken() {
        String result = null;
        Parcel data  = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token written first must match what the remote side expects, or the transaction
            // is refused there.
            data.writeInterfaceToken((String) MatrixBridge.call(16777217, 0, 0L, "", new byte[]{}));
            remote.transact(1,  data, reply, 0);
            // readException rethrows an exception reported by the remote side, so it reaches the
            // catch and result stays null.
            reply.readException();
            result = reply.readString();
        } catch (Throwable e) {
            data.recycle();
            reply.recycle();
            e.printStackTrace();
        }
        data.recycle();
        reply.recycle();
        // Null means the transaction failed or the reply held a null string.
        return result;
    }
}
