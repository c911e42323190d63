/*
 * Broadcast receiver that asks NetworkStatusProvider to recompute and cache the network status on
 * every intent it receives, whatever the action.
 */
package com.alibaba.sharkupload.core.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusChangedReceiver extends BroadcastReceiver {


    public interface NetworkStatusChangedListener {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStatusProvider.refreshStatus(context);
    }
}
