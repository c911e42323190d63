/*
 * Binder IPC contract for one call, combinedPatch, which takes base, patch and output paths as
 * strings and answers a boolean. Stub is the receiving side: onTransact reads the three strings in
 * order and replies with no exception plus 1 or 0. Proxy is the sending side: it writes the
 * interface token and the same three strings. When transact returns false it falls back to a
 * process-wide default implementation, if one was set. asInterface returns the local object for an
 * in-process binder and otherwise wraps the binder in a Proxy; Default answers false.
 */
package mivevan.android.fcache;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public interface IApplyPatch extends IInterface {
    /**
     * Paths travel as three strings in this order, and onTransact reads them by position, so Stub
     * and Proxy must keep the same order.
     */
    boolean combinedPatch(String basePath, String pathPath, String outputPath) throws RemoteException;

    abstract class Stub extends Binder implements IApplyPatch {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Transaction code for combinedPatch; onTransact and Proxy use the literal 1, so those
         * places must change together with this value.
         */
        static final int TRANSACTION_combinedPatch = 1;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it for callers in the same process.
            attachInterface(this, "mivevan.android.fcache.IApplyPatch");
        }

        /**
         * A null binder gives null; an in-process binder returns the registered object with no
         * parcel marshalling; any other binder gets a new Proxy on each call.
         */
        public static IApplyPatch asInterface(IBinder binder) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (IApplyPatch) surgeon.surgeon$dispatch("1", new Object[]{binder});
            }
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("mivevan.android.fcache.IApplyPatch");
            if (localInterface != null && (localInterface instanceof IApplyPatch)) {
                return (IApplyPatch) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (IBinder) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, code, data, reply, flags});
            }
            if (code != 1) {
                // INTERFACE_TRANSACTION
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("mivevan.android.fcache.IApplyPatch");
                return true;
            }
            // Throws SecurityException if the caller's parcel does not start with the token that
            // Proxy writes.
            data.enforceInterface("mivevan.android.fcache.IApplyPatch");
            // Java evaluates arguments left to right, so the reads take base, patch and output in
            // the order Proxy wrote them.
            boolean combinedPatch = combinedPatch(data.readString(), data.readString(), data.readString());
            reply.writeNoException();
            // The boolean is sent as an int, 1 for true and 0 for false; Proxy treats any nonzero
            // value as true.
            reply.writeInt(combinedPatch ? 1 : 0);
            return true;
        }

        public static class Proxy implements IApplyPatch {
            private static transient ISurgeon $surgeonFlag;
            /**
             * Fallback used only when transact returns false; it can be set once, through
             * setDefaultImpl.
             */
            public static IApplyPatch sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (IBinder) surgeon.surgeon$dispatch("1", new Object[]{this});
                }
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
                }
                return "mivevan.android.fcache.IApplyPatch";
            }

            @Override
            public boolean combinedPatch(String basePath, String patchPath, String outputPath) throws RemoteException {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, basePath, patchPath, outputPath});
                }
                // Both parcels come from the pool and are recycled in finally, on the normal,
                // fallback and exception paths alike.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken("mivevan.android.fcache.IApplyPatch");
                    data.writeString(basePath);
                    data.writeString(patchPath);
                    data.writeString(outputPath);
                    // transact returns false when the remote did not handle the code; the default
                    // implementation then answers, and without one the code goes on to read the
                    // reply.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().combinedPatch(basePath, patchPath, outputPath);
                    }
                    // Rethrows any exception the remote side recorded in the reply; onTransact
                    // writes no exception before the result, so normally this passes.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The first non-null value wins: null, or any call once a default is stored, returns false
         * and leaves the stored default in place.
         */
        public static boolean setDefaultImpl(IApplyPatch defaultImpl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{defaultImpl});
            }
            if (Proxy.sDefaultImpl != null || defaultImpl == null) {
                return false;
            }
            Proxy.sDefaultImpl = defaultImpl;
            return true;
        }

        public static IApplyPatch getDefaultImpl() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (IApplyPatch) surgeon.surgeon$dispatch("5", new Object[0]);
            }
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Performs no work: combinedPatch answers false and asBinder returns null, which makes it
     * usable as the fallback passed to setDefaultImpl.
     */
    class Default implements IApplyPatch {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public IBinder asBinder() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (IBinder) surgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return null;
        }

        @Override
        public boolean combinedPatch(String basePath, String patchPath, String outputPath) throws RemoteException {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, basePath, patchPath, outputPath});
            }
            return false;
        }
    }
}
