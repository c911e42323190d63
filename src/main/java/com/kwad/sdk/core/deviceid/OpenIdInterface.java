/*
 * Binder proxy whose single call sends three strings after the interface descriptor on transaction
 * code 1 and returns the string reply, or null after logging a failure.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.kwad.sdk.core.log.AdLog;

/**
 * com.heytap.openid.IOpenID 服务的 Binder 代理
 */
public interface OpenIdInterface extends IInterface {

    final class Proxy2 implements OpenIdInterface {

        private IBinder binder;

        public Proxy2(IBinder iBinder) {
            binder = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        @Override
        public final String getSerID(String packageName, String appKey, String appSecret) {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                // The strings go in this order (package name, key, secret), which must match the
                // order the remote side reads them; Parcel writes a null string as a null entry
                // rather than failing.
                _data.writeString(packageName);
                _data.writeString(appKey);
                _data.writeString(appSecret);
                this.binder.transact(1, _data, _reply, 0);
                _reply.readException();

                return _reply.readString();

            } catch (Exception e) {
                AdLog.dispatchThrowable(e);
            } finally {
                _data.recycle();
                _reply.recycle();
            }
            return null;
        }
    }

    String getSerID(String packageName, String appKey, String appSecret);

}
