package mivevan.android.network_monitor;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

public class InitNetworkMonitorTask extends AppLaunchedCallback {

    @Override
    public void execute(Context cxt) {
        // Reads the zenvelix_net_status flag and starts monitoring if enabled.
        FNetBandWidthMonitor.getInstance().initMonitor();
    }

}
