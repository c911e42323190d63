/*
 * Calls the wrapped binder with transaction code 1 and an interface token from the native bridge,
 * then returns the string in the reply, or null on any Exception. asBinder returns null, not the
 * wrapped binder.
 */
package belsazo.license;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.volcengine.mobsecBiz.matrix.MatrixBridge;

public final class TokenServiceStub implements IInterface {
    private final IBinder remote;

    public TokenServiceStub(IBinder remote) {
        this.remote = remote;
    }

    public final IBinder asBinder() {
        return null;
    }

    public final String fetchToken() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken((String) MatrixBridge.call(16777217, 0, 0L, "", new byte[]{}));
            remote.transact(1, data, reply, 0);
            // A remote-side exception is rethrown here and leads to the null result.
            reply.readException();
            result = reply.readString();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            // Both parcels are recycled once in finally, on success and on failure alike.
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
