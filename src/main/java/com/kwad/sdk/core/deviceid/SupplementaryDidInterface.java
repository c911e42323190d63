/*
 * Binder proxy with one call that uses transaction code 3 on its descriptor and returns the reply
 * string. Unlike the other proxies it logs nothing: any exception becomes a null result, so a
 * caller cannot tell a failure from a null reply.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * com.asus.msa.SupplementaryDID 服务的 Binder 代理
 */
public interface SupplementaryDidInterface extends IInterface {

    final class Proxy2 implements SupplementaryDidInterface {

        private final IBinder binder;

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
                _data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                this.binder.transact(3, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            } catch (Exception e) {
                // The finally block still recycles both parcels after this return.
                return null;
            } finally {
                _data.recycle();
                _reply.recycle();
            }
        }

    }

}
