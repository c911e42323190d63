/*
 * Declares an identifier lookup and a Binder proxy that performs it: Proxy2 wraps an IBinder
 * obtained elsewhere, sends transaction code 1 carrying only the interface descriptor, and reads
 * one string from the reply, returning null after logging any failure.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.kwad.sdk.core.log.AdLog;

/**
 * com.bun.lib.MsaIdInterface 服务的 Binder 代理
 */
public interface MsaIdInterface extends IInterface {

    final class Proxy2 implements MsaIdInterface {

        private IBinder binder;

        public Proxy2(IBinder iBinder) {
            binder = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        @Override
        public final String getOAID() {

            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
                _data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                this.binder.transact(1, _data, _reply, 0);
                // Rethrows an exception sent back by the remote side, so it lands in the catch
                // instead of being read as the string.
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

    String getOAID();

}
