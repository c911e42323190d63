/*
 * Gets an OAID from a system ID service by binding to it and passing a result binder to the
 * service. requestOaid first checks that the service package is installed and answers the action,
 * then binds with connection; onServiceConnected wraps the returned IBinder in a proxy and calls
 * getOaid with a new OaidResultBinder. The service later calls onOaidResult, which reads the ID
 * from the Bundle and hands it to callback. The result arrives asynchronously, so callback must be
 * set before requestOaid is called, or the ID is only logged.
 */
package com.meishu.sdk.core.oaid.honor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.OaidHelper;

public class HonorOaidUtil {

    /**
     * Read when the result arrives; if it is null, the ID is only logged.
     */
    public OaidCallback callback;

    public interface OaidCallback {
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HonerWriterBinder.OaidServiceStub.OaidServiceProxy oaidService = null;
            try {
                // Any failure while creating the proxy or calling getOaid is printed, and no retry
                // follows.
                oaidService = new HonerWriterBinder.OaidServiceStub.OaidServiceProxy(service);
                oaidService.getOaid(new OaidResultBinder());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    public class OaidResultBinder extends IHonorBinder.AbstractOaidBinder {
        @Override
        public void onOaidResult(int i, Bundle bundle) {
            // Only status 0 is handled; any other code returns without calling callback.
            if (i == 0) {
                try {
                    bundle.keySet();
                    // Bundle.getString returns null when the key is absent, and that null is
                    // passed on to callback.
                    String honorOaid = bundle.getString("oa_id_flag");
                    LogUtil.debug("HonorOaidUtil","honorOaid=" + honorOaid);
                    if (callback != null) {
                        ((OaidHelper.OaidListener) callback).onOaidReceived(honorOaid);
                    }
                } catch (Exception e) {
                    // Even the logging call is guarded, so no exception escapes back into the
                    // binder thread.
                    try {
                        Log.i("AdvertisingIdPlatform", "OAIDCallBack handleResult error: " + e.getMessage());
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                } catch (Throwable th) {
                }
            }
        }

        @Override
        public void onOaidResultData(int i, long l, boolean b, float v, double v1, String s) {

        }
    }

    /**
     * Returns at once; if the package lookup or the service query throws or finds nothing,
     * serviceAvailable stays false and nothing is bound.
     */
    public void requestOaid(Context mContext) {
        boolean serviceAvailable = false;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            packageManager.getPackageInfo("com.hihonor.id", 0);
            Intent mServiceIntent = new Intent("com.hihonor.id.HnOaIdService");
            mServiceIntent.setPackage("com.hihonor.id");
            serviceAvailable = !packageManager.queryIntentServices(mServiceIntent, 0).isEmpty();
        } catch (Throwable th) {
        }
        if (serviceAvailable) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.hihonor.id.HnOaIdService");
                intent.setPackage("com.hihonor.id");
                // BIND_AUTO_CREATE starts the service if needed, and the ID is delivered later
                // through connection.
                mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

}
