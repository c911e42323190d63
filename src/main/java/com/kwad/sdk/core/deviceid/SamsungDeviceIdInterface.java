/*
 * Binder proxy with one call that sends transaction code 1 with just the interface descriptor and
 * returns the reply string. getID is not declared by the outer interface, so it is reachable only
 * through Proxy2; failures are logged and yield null.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.kwad.sdk.core.log.AdLog;

/**
 * com.samsung.android.deviceidservice.IDeviceIdService 服务的 Binder 代理
 */
public interface SamsungDeviceIdInterface extends IInterface {

    final class Proxy2 implements SamsungDeviceIdInterface {

        private IBinder binder;

        public Proxy2(IBinder iBinder) {
            binder = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        public final String getID() {

            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                this.binder.transact(1, _data, _reply, 0);
                _reply.readException();

                return _reply.readString();
            } catch (Exception e) {
                AdLog.dispatchThrowable(e);
            } finally {
                // Recycling here runs after the return value has been read, so the returned string
                // stays valid.
                _reply.recycle();
                _data.recycle();
            }

            return null;
        }
    }
}
