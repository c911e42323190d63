/*
 * Serves a local ak to the remote side. Strings pass straight through. The int array is available
 * only when the delegate is also a u, and backup info arrives as JSON text that is parsed before
 * it reaches the delegate.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.depend.ak;
import com.ss.android.socialbase.downloader.depend.nh;
import com.ss.android.socialbase.downloader.depend.u;

import org.json.JSONException;
import org.json.JSONObject;

final class ExtraInfoStub extends nh.fx {

    final ak delegate;

    ExtraInfoStub(ak delegate) {
        this.delegate = delegate;
    }

    @Override
    public String fx() throws RemoteException {
        return delegate.gs();
    }

    @Override
    public int[] gs() throws RemoteException {
        // Only a delegate that is also a u can supply the array; any other ak yields null, the
        // same value ExtraInfoAdapter returns on failure.
        if (delegate instanceof u) {
            return ((u) delegate).b();
        }
        return null;
    }

    @Override
    public void fx(String backupInfoStr) throws RemoteException {
        // Null or empty text is ignored. Text that is not valid JSON is printed and dropped, so
        // the delegate only ever receives a parsed object.
        if (TextUtils.isEmpty(backupInfoStr)) {
            return;
        }
        try {
            delegate.a(new JSONObject(backupInfoStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
