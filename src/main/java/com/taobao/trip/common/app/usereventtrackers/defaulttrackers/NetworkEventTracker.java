/*
 * Reports network connect and disconnect events. startTrack registers a listener with
 * NetworkStatusHelper. Each status change calls trackNetworkStatus, which checks isConnected() and
 * uploads one of two event names with no extra arguments. stopTrack removes the same listener.
 */
package com.taobao.trip.common.app.usereventtrackers.defaulttrackers;

import anet.channel.status.NetworkStatusHelper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.usereventtrackers.UserEventTracker;

import mivevan.android.uniapi.UniApi;

public class NetworkEventTracker extends UserEventTracker {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Held in a final field so stopTrack removes the very instance that startTrack added.
     */
    private final NetworkStatusHelper.INetworkStatusChangeListener statusListener = new NetworkStatusHelper.INetworkStatusChangeListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus networkStatus) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, networkStatus});
                return;
            }
            // The status passed in is ignored; connectivity is read again from
            // NetworkStatusHelper.isConnected() inside trackNetworkStatus.
            trackNetworkStatus();
        }
    };

    private void trackNetworkStatus() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            if (NetworkStatusHelper.isConnected()) {
                upload("zenvelix_client_network_connected",null);
            } else {
                upload("zenvelix_client_network_disconnected",null);
            }
        } catch (Throwable t) {
            // A failure from the status check is logged and no event is sent for that change.
            UniApi.getLogger().e("NetworkEventTracker", t);
        }
    }

    @Override
    public void startTrack() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        NetworkStatusHelper.addStatusChangeListener(statusListener);
    }

    @Override
    public void stopTrack() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        NetworkStatusHelper.removeStatusChangeListener(statusListener);
    }
}
