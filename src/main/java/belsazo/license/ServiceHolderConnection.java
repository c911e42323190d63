/*
 * Wraps each binder delivered on connection in a new TokenServiceStub and stores it in the holder,
 * replacing any earlier one. Disconnection leaves the stored stub in place.
 */
package belsazo.license;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceHolderConnection implements ServiceConnection {
    ServiceHolder holder;

    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        holder.service = new TokenServiceStub(binder);
    }

    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
