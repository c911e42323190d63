/*
 * Passes each binder delivered on connection into the holder's queue for a consumer thread to
 * take. Exceptions from the put, including a null holder or queue, are caught and dropped, and
 * disconnection does nothing.
 */
package belsazo.license;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BinderQueueConnection implements ServiceConnection {
    BinderQueue holder;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        try {
            holder.binders.put(binder);
        } catch (Exception ignore) {
        }
    }
	
    @Override
    public final void onServiceDisconnected(ComponentName paramComponentName) {

    }
}
