// Stand-in for the ANetwork client (anetwork.channel): starts the network library with the app context.
package anetwork.channel.http;

import android.content.Context;
import anet.channel.status.NetworkStatusHelper;

public final class NetworkSdkSetting {
    private NetworkSdkSetting() {
    }

    public static void init(Context context) {
        NetworkStatusHelper.startListener(context);
    }
}
