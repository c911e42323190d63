/*
 * Uses the same request shape as the other device-id proxies: Proxy2 sends transaction code 1
 * carrying only its interface descriptor through the wrapped IBinder and returns the reply's
 * string, or null once a failure has been logged.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.kwad.sdk.core.log.AdLog;

/**
 * com.zui.deviceidservice.IDeviceidInterface 服务的 Binder 代理
 */
public interface OaidInterface extends IInterface {

    final class Proxy2 implements OaidInterface {

        private IBinder binder;

        public Proxy2(IBinder iBinder) {
            binder = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        @Override
        public final String getOaid() {

            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                this.binder.transact(1, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            } catch (Exception e) {
                AdLog.dispatchThrowable(e);
            } finally {
                // Both parcels come from a shared pool and are recycled on every path, including
                // the successful return, after the string has already been read.
                _reply.recycle();
                _data.recycle();
            }
            return null;
        }
    }

    String getOaid();

}
