/*
 * Service connection callback that puts each connected binder into its holder's queue, so another
 * thread can take it from there. Any exception from the put is caught and ignored, including one
 * from a null holder or queue.
 */
package belsazo.license;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BinderHolderConnection implements ServiceConnection {
    BinderHolder holder;

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        try {
            holder.binders.put(binder);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {

    }
}
