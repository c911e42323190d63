/*
 * Gets the OAID by binding to the com.zui.deviceidservice service without blocking. Normally
 * getOaid parks the callback in pendingCallback. onServiceConnected then builds the proxy, clears
 * the pending callback and delivers the OAID on the main thread.
 */
package com.dalrilor.fusion.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalrilor.fusion.oaid.binder.ZuiOaidInterface;

public class ZuiOaidClient {

    /**
     * Stays set after the first connection, so a later getOaid on the same client reads the OAID
     * directly.
     */
    ZuiOaidInterface service;
    /**
     * Hands the callback from getOaid to onServiceConnected. It is cleared before use, so one
     * connection delivers to it at most once.
     */
    private OaidHelper.OaidCallback pendingCallback;
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            service = new ZuiOaidInterface.Stub.Proxy(iBinder);
            OaidHelper.OaidCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                // Makes a remote call through the proxy on the main thread, where connection
                // callbacks run.
                callback.onOaidResult(service.getOaid());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    private Context context;

    public ZuiOaidClient(Context context) {
        this.context = context;
    }

    public void getOaid(final OaidHelper.OaidCallback callback) {
        context.getPackageName();

        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        // bindService returns before the connection is made. On a false return, no callback is
        // ever invoked.
        boolean b = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (b) {
            // Reads the OAID now if onServiceConnected has already run for this client. Otherwise
            // the callback is invoked from onServiceConnected.
            if (service == null) {
                pendingCallback = callback;
            } else {
                String oaid = service.getOaid();
                if (callback != null) {
                    callback.onOaidResult(oaid);
                }
            }
        }
    }
}
