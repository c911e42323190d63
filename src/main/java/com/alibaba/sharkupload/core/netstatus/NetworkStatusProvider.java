/*
 * Sorts the device's active connection into one of five coarse states (no network, Wi-Fi, 4G, 3G,
 * 2G) and keeps the latest result in a static field. getNetworkStatus reads the active NetworkInfo
 * from ConnectivityManager, then branches on the connection type. Mobile connections are graded by
 * subtype and roaming. refreshStatus, called by the broadcast receiver, runs this classification
 * and overwrites the cached value. Failure to reach the connectivity service yields no network.
 */
package com.alibaba.sharkupload.core.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.alibaba.anynetwork.log.LogProxy;
import com.alibaba.sharkupload.core.util.AppUtil;

import java.util.ArrayList;
import java.util.Objects;

public class NetworkStatusProvider {

    public enum NetworkStatus {
        STATUS_NONET,
        STATUS_WIFI,
        STATUS_4G,
        STATUS_3G,
        STATUS_2G,
    }

    /**
     * Null until refreshStatus first runs; after that it holds the most recent classification.
     */
    private static NetworkStatus currentStatus;

    private static ArrayList<NetworkStatusChangedReceiver.NetworkStatusChangedListener> listeners= new ArrayList<>();

    public static void registerListener(NetworkStatusChangedReceiver.NetworkStatusChangedListener listener) {
    }

    public static NetworkStatus getNetworkStatus(Context context) {
        NetworkStatus networkStatus = NetworkStatus.STATUS_2G;
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager conMgr;
            conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr == null) {
                return NetworkStatus.STATUS_NONET;
            }

            networkInfo = conMgr.getActiveNetworkInfo();

            // On API 23 and up, a null active NetworkInfo gets a second lookup through the active
            // Network handle. On older APIs it stays null, and the method reports no network.
            if (networkInfo == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = conMgr.getActiveNetwork();
                networkInfo = conMgr.getNetworkInfo(network);

            }
        } catch (Exception t) {
            LogProxy.getInstance();
            // Any exception thrown while querying connectivity is reported as no network rather
            // than passed to the caller.
            return NetworkStatus.STATUS_NONET;
        }
        if (networkInfo != null) {
            int netType = networkInfo.getType();
            // Every throwable from the Wi-Fi lookups lands in the catch block, which returns
            // STATUS_WIFI. A Wi-Fi connection is therefore reported as Wi-Fi even when the Wi-Fi
            // service or its connection info cannot be read.
            if (netType == ConnectivityManager.TYPE_WIFI) {
    // wifi
                try {
                    WifiManager wifiMgr = (WifiManager) AppUtil.getApplication().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifi = wifiMgr.getConnectionInfo();
                    LogProxy.getInstance();
                    wifi.getSSID();
                    wifi.getBSSID();
                    throw null;
                } catch (Throwable t) {
                    // get ssid err
                    return NetworkStatus.STATUS_WIFI;
                }
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // Stays 0 unless the operator string parses. A value of 2 selects the CDMA cell
                // lookup below; any other value selects the GSM one.
                int carrierType = 0;
                // mobile
                int subType = networkInfo.getSubtype();

                TelephonyManager telephonyManager = null;
                try {
                    telephonyManager = (TelephonyManager) AppUtil.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                    // 获取移动运营商
                    String operator = telephonyManager.getNetworkOperator();
                    // The operator string is MCC followed by MNC, e.g. "46002" gives mcc 460 and
                    // carrierType 2. A null, short or non-numeric string throws, is swallowed, and
                    // leaves carrierType at 0.
                    int mcc = Integer.parseInt(operator.substring(0, 3));
                    try {
                        // A non-numeric MNC part is ignored on its own, leaving carrierType at 0.
                        carrierType = Integer.parseInt(operator.substring(3));
                    } catch (Throwable t) {
        // ignore
                    }
                }catch (Throwable t) {
            // ignore
                }

                // A null manager, a null cell location, or a location of the other type (the cast
                // fails) is swallowed, so classification always continues.
                try {
                    if (carrierType == 2) {
                        CdmaCellLocation cdma = (CdmaCellLocation) telephonyManager.getCellLocation();
                        cdma.getNetworkId();
                        cdma.getBaseStationId();
                    } else {
                        GsmCellLocation gsm = (GsmCellLocation) telephonyManager.getCellLocation();
                        gsm.getLac();
                        gsm.getCid();
                    }
                } catch (Throwable t) {
        // ignore
                }
                // This manager comes from the caller's context, not from the application.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // LTE counts as 4G only when not roaming. Roaming LTE, roaming EVDO_0 and every
                // unlisted subtype (e.g. HSPAP or NR) fail all the tests below and end in the
                // final else as 2G.
                if (subType == TelephonyManager.NETWORK_TYPE_LTE && !tm.isNetworkRoaming()) {
                    networkStatus = NetworkStatus.STATUS_4G;
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                        || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !tm.isNetworkRoaming())) {
                    networkStatus = NetworkStatus.STATUS_3G;

                } else if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                        || subType == TelephonyManager.NETWORK_TYPE_EDGE
                        || (subType == TelephonyManager.NETWORK_TYPE_CDMA &&
                                !tm.isNetworkRoaming())) {
                    networkStatus = NetworkStatus.STATUS_2G;

                } else {

                    networkStatus = NetworkStatus.STATUS_2G;
                }

            } else {
                // Connection types other than Wi-Fi and mobile, such as Ethernet, are reported as
                // no network.
                networkStatus = NetworkStatus.STATUS_NONET;
            }
        }else {
            networkStatus = NetworkStatus.STATUS_NONET;

        }
        return networkStatus;
    }

    public static void refreshStatus(Context context) {
        NetworkStatus newStatus = getNetworkStatus(context);
        // Overwritten on every call, even when the status has not changed.
        currentStatus = newStatus;
        LogProxy.getInstance();
        Objects.toString(currentStatus);
    }



}
