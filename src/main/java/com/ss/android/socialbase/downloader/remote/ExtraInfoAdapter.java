/*
 * Implements the local u on top of a remote nh. Backup info crosses as JSON text: a() turns the
 * object into a string, and ExtraInfoStub parses it back on the other side. A RemoteException is
 * printed and the method falls back to a default value.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.nh;
import com.ss.android.socialbase.downloader.depend.u;

import org.json.JSONObject;

final class ExtraInfoAdapter extends u {

    final nh delegate;

    ExtraInfoAdapter(nh delegate) {
        this.delegate = delegate;
    }

    @Override
    public String gs() {
        try {
            return delegate.fx();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // gs() falls back to an empty string, while b() below falls back to null.
        return "";
    }

    @Override
    public int[] b() {
        try {
            return delegate.gs();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void a(JSONObject backupInfo) {
        try {
            // backupInfo must be non-null, because toString() on a null would throw
            // NullPointerException, which this catch does not handle.
            delegate.fx(backupInfo.toString());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
