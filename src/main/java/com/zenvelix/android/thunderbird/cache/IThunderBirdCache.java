/*
 * Defines the prefetch cache's binder interface and its marshalling in both directions. A caller
 * gets a Proxy from Stub.asInterface; each Proxy method writes the interface token and its
 * arguments into a parcel and sends one transaction. On the serving side, Stub.onTransact reads
 * them back in the same order, calls the implementation and writes the reply. The transaction
 * numbers and the argument order are the contract between the two, so Proxy and Stub must change
 * together.
 */
package com.zenvelix.android.thunderbird.cache;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The prefetch cache served over binder: cached data by key with an expiration, the keys whose
 * request is still running, and the callbacks told when data for a key arrives.
 */
public interface IThunderBirdCache extends IInterface {

    /**
     * Carries one value of each basic parcel type and returns nothing; it is marshalled like the
     * other calls.
     */
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException;

    /** A ThunderBirdCacheItem as json: the data with error code 0, -1 on a miss, -2 when expired. */
    String getFromCache(String key) throws RemoteException;

    void setToCache(String key, long expiration, String data) throws RemoteException;

    boolean isOngoing(String key) throws RemoteException;

    void ongoingStart(String key) throws RemoteException;

    void ongoingFinish(String key) throws RemoteException;

    void notify(String key, String data) throws RemoteException;

    void registerCallback(IThunderBirdCallback callback) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IThunderBirdCache {
        static final String DESCRIPTOR = "com.zenvelix.android.thunderbird.cache.IThunderBirdCache";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION in declaration order.
         * onTransact's range check and its default case rely on registerCallback being the highest
         * code, so a new call must be numbered after it and handled before the default.
         */
        static final int TRANSACTION_basicTypes = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getFromCache = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setToCache = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isOngoing = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_ongoingStart = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_ongoingFinish = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_notify = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 7;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in the same process
         * return it, so asInterface hands back the object itself instead of a Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** The local object for a binder of this process, else a Proxy that marshals the calls. */
        public static IThunderBirdCache asInterface(IBinder obj) {
            // A null binder, for example from a failed bind, yields null rather than a Proxy
            // around null.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IThunderBirdCache) ? (IThunderBirdCache) iin : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it is returned as is.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard descriptor query with the interface name, before any token
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the eight declared calls go to Binder's own handling. Because of this,
            // the switch below only ever sees declared codes.
            if (code < TRANSACTION_basicTypes || code > TRANSACTION_registerCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token that Proxy.begin writes first; a parcel written for another
            // interface makes this throw instead of being misread.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_basicTypes:
                    // The boolean travels as an int, with any non-zero value meaning true. Reads
                    // follow exactly the write order in Proxy.basicTypes.
                    basicTypes(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(),
                            data.readDouble(), data.readString());
                    // The no-exception header always comes before any result, because Proxy.call
                    // consumes it with readException before the result is read.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getFromCache: {
                    String result = getFromCache(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setToCache: {
                    String key = data.readString();
                    long expiration = data.readLong();
                    // The fields are read in the order Proxy.setToCache writes them: key,
                    // expiration, data.
                    setToCache(key, expiration, data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isOngoing: {
                    boolean result = isOngoing(data.readString());
                    reply.writeNoException();
                    // Written as 1 or 0; Proxy.isOngoing treats any non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_ongoingStart:
                    ongoingStart(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ongoingFinish:
                    ongoingFinish(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_notify: {
                    String key = data.readString();
                    notify(key, data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Reached only by TRANSACTION_registerCallback, since the range check above
                    // rules out every other code. The strong binder is turned back into a callback
                    // interface.
                    registerCallback(IThunderBirdCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
        }

        private static class Proxy implements IThunderBirdCache {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** Sends one call; the reply parcel is handed back unread past the exception header. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                // A successful call returns the reply still open, and the caller must recycle it.
                // The request parcel is recycled in every case by the finally block.
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes a blocking two-way call, so the reply is filled when transact
                    // returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception that the serving side wrote into the reply, instead of
                    // reading it as a result.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    // On failure the reply is recycled here, because the caller never receives it.
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel begin() {
                // Every call starts with the interface token, which onTransact checks with
                // enforceInterface.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                Parcel data = begin();
                data.writeInt(anInt);
                data.writeLong(aLong);
                data.writeInt(aBoolean ? 1 : 0);
                data.writeFloat(aFloat);
                data.writeDouble(aDouble);
                data.writeString(aString);
                // These calls carry no result, so the reply is recycled right away.
                call(TRANSACTION_basicTypes, data).recycle();
            }

            @Override
            public String getFromCache(String key) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                Parcel reply = call(TRANSACTION_getFromCache, data);
                try {
                    // The finally block recycles the reply even when reading it throws.
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setToCache(String key, long expiration, String value) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                data.writeLong(expiration);
                data.writeString(value);
                call(TRANSACTION_setToCache, data).recycle();
            }

            @Override
            public boolean isOngoing(String key) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                Parcel reply = call(TRANSACTION_isOngoing, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void ongoingStart(String key) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                call(TRANSACTION_ongoingStart, data).recycle();
            }

            @Override
            public void ongoingFinish(String key) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                call(TRANSACTION_ongoingFinish, data).recycle();
            }

            @Override
            public void notify(String key, String value) throws RemoteException {
                Parcel data = begin();
                data.writeString(key);
                data.writeString(value);
                call(TRANSACTION_notify, data).recycle();
            }

            @Override
            public void registerCallback(IThunderBirdCallback callback) throws RemoteException {
                Parcel data = begin();
                // A null callback is sent as a null binder.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_registerCallback, data).recycle();
            }
        }
    }
}
