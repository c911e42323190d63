/*
 * Gets the OAID by binding to a service in the com.huawei.hwid package and blocking the calling
 * thread until the binder arrives. The ServiceConnection puts the binder into a one-slot queue.
 * getOaid takes it from there, queries it through OaidBinderProxy, hands the result to the
 * callback and unbinds. ServiceConnection callbacks are delivered on the main thread, so this must
 * run on another thread or take() would never return.
 */
package com.dalrilor.fusion.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalrilor.fusion.oaid.binder.HuaweiOaidService.OaidBinderProxy;

import java.util.concurrent.LinkedBlockingQueue;

import app.util.IntentFactory;

public class HuaweiOaidClient {

    /**
     * Capacity one: a second put blocks until the first binder has been taken.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    ServiceConnection connection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };
    private Context context;

    public HuaweiOaidClient(Context context) {
        this.context = context;
    }

    public void getOaid(final OaidHelper.OaidCallback callback) {
        try {
            // The result of this package lookup does not gate the bind; a missing package only
            // prints a stack trace.
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent mIntent = IntentFactory.createPackageIntent(
                "com.uodis.opendevice.OPENIDS_SERVICE",
                "com.huawei.hwid"
        );
        boolean bindSuccess = context.bindService(
                mIntent,
                connection,
                android.content.Context.BIND_AUTO_CREATE);
        // If bindService returns false, the callback is never invoked.
        if (bindSuccess) {
            try {
                // Waits with no timeout until onServiceConnected has queued the binder.
                IBinder iBinder = binderQueue.take();
                OaidBinderProxy binderProxy = new OaidBinderProxy(iBinder);
                String oaid = binderProxy.getOaid();
                binderProxy.isTrackingLimited();
                if (callback != null) {
                    callback.onOaidResult(oaid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unbinds whether the remote calls succeeded or threw.
                context.unbindService(connection);
            }
        }
    }
}
