/*
 * Defines the binder interface through which a remote cache pushes key and data notifications to a
 * client, laid out like an AIDL-generated interface. A receiver extends Stub, whose onTransact
 * unpacks each incoming parcel by transaction code and calls onNotified or basicTypes on itself. A
 * sender wraps a received IBinder with Stub.asInterface, which returns the local object when one
 * is registered in the same process and otherwise a Proxy that writes each call into parcels. When
 * transact returns false, Proxy falls back to a process-wide default implementation that
 * setDefaultImpl can set once. Each method body except the two constructors first reads its
 * class's static ISurgeon and, if that reports support for the method's id, hands the call and its
 * arguments to it instead of running its own code.
 */
package com.zenvelix.android.thunderbird.cache;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Interface for receiving invocations from ThunderBird
 */
public interface IThunderBirdCallback extends IInterface
{
    /**
     * Remote Cache has notification to let you know
     * See {@link IThunderBirdCache.Stub#notify(String, String)}
     */
    void onNotified(String key, String data) throws android.os.RemoteException;

    /**
     * Default implementation for IThunderBirdCallback.
     */
    class Default implements IThunderBirdCallback {
        /**
         * Shared by every Default instance; each method copies it into a local first so the
         * support check and the dispatch use the same reference.
         */
        private static transient ISurgeon $surgeonFlag;
        /**
         * Without a supporting surgeon this does nothing.
         */
        @Override public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws android.os.RemoteException
        {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, anInt, aLong, aBoolean, aFloat, aDouble, aString});
            }
        }

        @Override
        public void onNotified(String key, String data) throws RemoteException {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, key, data});
            }
        }
        @Override
        public android.os.IBinder asBinder() {
            ISurgeon surgeon = $surgeonFlag;
            // Falls back to null, so a Default has no binder that could be sent to another
            // process.
            return InstrumentAPI.support(surgeon, "3") ? (android.os.IBinder)surgeon.surgeon$dispatch("3", new Object[]{this}) : null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class Stub extends android.os.Binder implements IThunderBirdCallback
    {
        private static transient ISurgeon $surgeonFlag;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and stub share a process, and no Proxy is built.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.zenvelix.android.thunderbird.cache.IThunderBirdCallback interface,
         * generating a proxy if needed.
         */
        public static IThunderBirdCallback asInterface(android.os.IBinder obj)
        {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (IThunderBirdCallback)surgeon.surgeon$dispatch("1", new Object[]{obj});
            }
            else if ((obj == null)) {
                return null;
            }
            else {
                // A non-null result that implements this interface means the binder is local and
                // is used directly; any other binder, typically a remote one, gets wrapped in a
                // new Proxy.
                android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return ((iin != null) && (iin instanceof IThunderBirdCallback)) ? ((IThunderBirdCallback)iin) : new Proxy(obj);
            }
        }

        public android.os.IBinder asBinder()
        {
            ISurgeon surgeon = $surgeonFlag;
            // A stub is its own binder.
            return InstrumentAPI.support(surgeon, "2") ? (android.os.IBinder)surgeon.surgeon$dispatch("2", new Object[]{this}) : this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException
        {
            ISurgeon surgeon = $surgeonFlag;
            boolean supported = InstrumentAPI.support(surgeon, "3");
            if (supported) {
                return ((Boolean)surgeon.surgeon$dispatch("3", new Object[]{this, code, data, reply, flags})).booleanValue();
            }
            else {
                java.lang.String descriptor = DESCRIPTOR;
                switch (code)
                {
                    // Answers the framework's descriptor query with the same string that Proxy
                    // writes as its interface token.
                    case INTERFACE_TRANSACTION:
                    {
                        reply.writeString(descriptor);
                    }
                    return true;
                    case TRANSACTION_basicTypes:
                    {
                        // Rejects a parcel whose interface token differs from DESCRIPTOR. The
                        // reads below must match Proxy.basicTypes' write order exactly: int, long,
                        // boolean as int, float, double, String.
                        data.enforceInterface(descriptor);
                        int _arg0;
                        _arg0 = data.readInt();
                        long _arg1;
                        _arg1 = data.readLong();
                        boolean _arg2;
                        // Booleans travel as ints, so any non-zero value reads as true.
                        _arg2 = (0 != data.readInt());
                        float _arg3;
                        _arg3 = data.readFloat();
                        double _arg4;
                        _arg4 = data.readDouble();
                        java.lang.String _arg5;
                        _arg5 = data.readString();
                        // writeNoException pairs with readException in Proxy.basicTypes, letting
                        // the caller know the call finished without an exception.
                        this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                        reply.writeNoException();
                    }
                    return true;
                    // Proxy.onNotified sends this as a one-way call with no reply parcel, so
                    // nothing is written to reply here.
                    case TRANSACTION_onNotified:
                    {
                        data.enforceInterface(descriptor);
                        String key = data.readString();
                        String value = data.readString();
                        this.onNotified(key, value);
                    }
                    return true;
                    default:
                    {
                        // Other codes go to Binder's default handling, which returns false for
                        // codes it does not know.
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            }
        }

        public static class Proxy implements IThunderBirdCallback
        {
            private static transient ISurgeon $surgeonFlag;
            /**
             * Shared by all proxies and set only through setDefaultImpl.
             */
            public static IThunderBirdCallback sDefaultImpl;
            /**
             * Binder of the peer object that every transaction is sent to.
             */
            private android.os.IBinder remote;
            Proxy(android.os.IBinder remote)
            {
                this.remote = remote;
            }

            public android.os.IBinder asBinder()
            {
                ISurgeon surgeon = $surgeonFlag;
                return InstrumentAPI.support(surgeon, "1") ? (android.os.IBinder)surgeon.surgeon$dispatch("1", new Object[]{this}) : this.remote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                ISurgeon surgeon = $surgeonFlag;
                boolean supported = InstrumentAPI.support(surgeon, "2");
                return supported ? (java.lang.String)surgeon.surgeon$dispatch("2", new Object[]{this}) : DESCRIPTOR;
            }

            @Override public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws android.os.RemoteException
            {
                ISurgeon surgeon = $surgeonFlag;
                boolean supported = InstrumentAPI.support(surgeon, "3");
                if (supported) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, anInt, aLong, aBoolean, aFloat, aDouble, aString});
                }
                else {
                    // Both parcels come from the framework pool and are returned in the finally
                    // block, even when transact or readException throws.
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeInt(anInt);
                        _data.writeLong(aLong);
                        _data.writeInt(((aBoolean)?(1):(0)));
                        _data.writeFloat(aFloat);
                        _data.writeDouble(aDouble);
                        _data.writeString(aString);

                        // Flag 0 makes this a blocking call that waits for the reply. A false
                        // result with a default set replays the call locally and returns before
                        // the reply is read.
                        boolean _status = this.remote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                        if ((!_status && (getDefaultImpl() != null))) {
                            getDefaultImpl().basicTypes(anInt, aLong, aBoolean, aFloat, aDouble, aString);
                            return;
                        }
                        // Rethrows here any exception the remote side wrote into the reply.
                        _reply.readException();
                    }
                    finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                }
            }

            @Override
            public void onNotified(String key, String data) throws RemoteException {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, key, data});
                } else {
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(key);
                        _data.writeString(data);

                        // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel
                        // is obtained and no exception from the receiver reaches this caller.
                        boolean _status = this.remote.transact(Stub.TRANSACTION_onNotified, _data, null, IBinder.FLAG_ONEWAY);
                        if ((!_status && (getDefaultImpl() != null))) {
                            getDefaultImpl().onNotified(key, data);
                            return;
                        }
                    } finally {
                        _data.recycle();
                    }
                }
            }
        }

        /**
         * Only the first non-null implementation is kept: a first call with impl A returns true,
         * and a later call with B returns false and leaves A in place; passing null also returns
         * false.
         */
        public static boolean setDefaultImpl(IThunderBirdCallback impl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return ((Boolean)surgeon.surgeon$dispatch("4", new Object[]{impl})).booleanValue();
            }
            else if ( ((Proxy.sDefaultImpl == null) && (impl != null))) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            else {
                return false;
            }
        }

        public static IThunderBirdCallback getDefaultImpl() {
            ISurgeon surgeon = $surgeonFlag;
            return InstrumentAPI.support(surgeon, "5") ? (IThunderBirdCallback)surgeon.surgeon$dispatch("5", new Object[0]) : Proxy.sDefaultImpl;
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION, and Proxy and onTransact must agree on them on
         * both ends of a connection.
         */
        static final int TRANSACTION_basicTypes = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onNotified = (IBinder.FIRST_CALL_TRANSACTION + 1);
     }

    /**
     * Serves both as the interface token written into every parcel and as the key for
     * attachInterface and queryLocalInterface.
     */
    java.lang.String DESCRIPTOR = "com.zenvelix.android.thunderbird.cache.IThunderBirdCallback";
    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws android.os.RemoteException;
}
