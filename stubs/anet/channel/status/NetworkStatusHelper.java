// Stand-in for the ANet network library (anet.channel): the device's network status, read from ConnectivityManager once started with a context.
package anet.channel.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkStatusHelper {
    public enum NetworkStatus {
        NONE, NO, G2, G3, G4, G5, WIFI;

        public boolean isWifi() {
            return this == WIFI;
        }

        public boolean isMobile() {
            return this == G2 || this == G3 || this == G4 || this == G5;
        }

        public String getType() {
            switch (this) {
                case G2:
                    return "2G";
                case G3:
                    return "3G";
                case G4:
                    return "4G";
                case G5:
                    return "5G";
                default:
                    return name();
            }
        }
    }

    public interface INetworkStatusChangeListener {
        void onNetworkStatusChanged(NetworkStatus networkStatus);
    }

    private static final List<INetworkStatusChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile Context context;
    private static volatile NetworkStatus lastStatus = NetworkStatus.NONE;

    private NetworkStatusHelper() {
    }

    /** Starts reading the status from the system and following its changes. */
    public static synchronized void startListener(Context c) {
        if (c == null || context != null) {
            return;
        }
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        lastStatus = getStatus();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                NetworkStatus status = getStatus();
                if (status != lastStatus) {
                    lastStatus = status;
                    for (INetworkStatusChangeListener listener : LISTENERS) {
                        listener.onNetworkStatusChanged(status);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** NONE until started with a context; NO when there is no connected network. */
    public static NetworkStatus getStatus() {
        Context c = context;
        if (c == null) {
            return NetworkStatus.NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkStatus.WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkStatus.G5;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.G4;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NetworkStatus.G3;
            default:
                return NetworkStatus.G2;
        }
    }

    public static boolean isConnected() {
        NetworkStatus status = getStatus();
        return status != NetworkStatus.NONE && status != NetworkStatus.NO;
    }

    public static void addStatusChangeListener(INetworkStatusChangeListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeStatusChangeListener(INetworkStatusChangeListener listener) {
        LISTENERS.remove(listener);
    }
}
