/*
 * Reads the advertising ID and the limit-ad-tracking setting from the Google Play services
 * advertising-ID service. It binds to that service and calls it over raw Binder transactions.
 * fetchAdvertisingIdInfo resolves and binds the service, blocks on AdServiceConnection until
 * onServiceConnected hands over the binder, wraps the binder in AdvertisingIdService for two
 * transactions, and unbinds in a finally block once binding has succeeded. It must run off the
 * main thread, because the connection callback arrives on the main thread and waiting for it there
 * would never end.
 */
package com.anythink.core.common.callback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import lombok.SneakyThrows;
import app.util.IntentFactory;

public final class AdvertisingIdFetcher {


    /**
     * Passes the binder from the connection callback to the waiting fetch thread through a
     * one-slot queue.
     */
    private final class AdServiceConnection implements ServiceConnection {
        private final LinkedBlockingQueue<IBinder> binderQueue;
        boolean connectionStarted;

        private AdServiceConnection() {
            this.connectionStarted = false;
            this.binderQueue = new LinkedBlockingQueue<IBinder>(1);
        }

        /**
         * Blocks until the binder arrives. It may be called only once per connection; a second
         * call throws IllegalStateException.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (this.connectionStarted) {
                throw new IllegalStateException();
            }
            connectionStarted = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If the thread is interrupted here, the exception is swallowed and the binder
                // never reaches the queue.
                this.binderQueue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Each call writes the interface token and transacts with a fixed code. It then lets
     * readException rethrow any exception reported by the remote side before reading the reply
     * value.
     */
    private final class AdvertisingIdService implements IInterface {
        private IBinder remote;

        public AdvertisingIdService(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                // Binder services check this token against their own descriptor, so it must match
                // exactly for the call to be accepted.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                // Parcels come from a shared pool, so both are recycled even when the transaction
                // throws.
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        public boolean isLimitAdTrackingEnabled() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(1);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // Any non-zero int reads as true.
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }


    /**
     * Immutable result holder. As a non-static inner class, each instance keeps a reference to the
     * fetcher that created it.
     */
    public final class AdvertisingIdInfo {

        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;


        AdvertisingIdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public final String getAdvertisingId() {
            return this.advertisingId;
        }

        public final boolean isLimitAdTrackingEnabled() {
            return this.limitAdTrackingEnabled;
        }

    }

    /**
     * SneakyThrows lets the checked IOException, InterruptedException and RemoteException leave
     * without a throws clause, so callers must still be ready to handle them.
     */
    @SneakyThrows
    public final AdvertisingIdInfo fetchAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        AdvertisingIdInfo advertisingIdInfo = null;
        AdServiceConnection adServiceConnection = new AdServiceConnection();

        Intent intent = IntentFactory.createPackageIntent("com.google.android.gms.ads.identifier.service.START", "com.google.android.gms");
        // If no service answers the intent, or bindService returns false, the method throws
        // IOException instead of returning a result.
        List<ResolveInfo> intentServices = context.getPackageManager().queryIntentServices(intent, 0);
        if (intentServices != null && intentServices.size() > 0 && context.bindService(intent, adServiceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                AdvertisingIdService service = new AdvertisingIdService(adServiceConnection.takeBinder());
                // The ID is read before the tracking flag. A failure in either leaves the result
                // unset, and the exception propagates after the unbind.
                advertisingIdInfo = new AdvertisingIdInfo(service.getAdvertisingId(), service.isLimitAdTrackingEnabled());
            } finally {
                try {
                    // Unbind failures are swallowed so they cannot replace the result or the
                    // original exception.
                    context.unbindService(adServiceConnection);
                } catch (Throwable throwable) {
                }
            }

        } else {
            throw new IOException("Google Play connection failed");
        }

        return advertisingIdInfo;
    }

}
