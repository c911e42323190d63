/*
 * Binder proxy for a service queried with two transaction codes on one descriptor: code 1 returns
 * a string and code 2 returns an int that becomes a boolean. The outer interface declares no
 * methods of its own, so callers must hold a Proxy2 to use them. Both methods log failures and
 * fall back to a default value.
 */
package com.kwad.sdk.core.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.kwad.sdk.core.log.AdLog;

/**
 * com.uodis.opendevice.aidl.OpenDeviceIdentifierService 服务的 Binder 代理
 */
public interface OpenDeviceIdInterface extends IInterface {

    final class Proxy2 implements OpenDeviceIdInterface {

        private IBinder binder;

        public Proxy2(IBinder iBinder) {
            binder = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        /**
         * Returns true only when the reply int is 0; any nonzero value, or any exception, leaves
         * the result false.
         */
        public final boolean getBoos() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result = false;
            try {
                _data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                this.binder.transact(2, _data, _reply, 0);
                _reply.readException();
                if (_reply.readInt() == 0) {
                    _result = true;
                }
            } catch (Exception e) {
                AdLog.dispatchThrowable(e);
            } finally {
                _data.recycle();
                _reply.recycle();
            }
            return _result;
        }

        /**
         * Uses transaction code 1 and reads the reply as a string.
         */
        public final String getIDs() {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                this.binder.transact(1, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            } catch (Exception e) {
                AdLog.dispatchThrowable(e);
            } finally {
                _data.recycle();
                _reply.recycle();
            }
            // Reached only after an exception was caught and logged.
            return null;
        }
    }
}
