/*
 * Static checks of the device's connectivity through ConnectivityManager: whether any network is
 * connected, whether the active network is Wi-Fi, and whether the active network is Wi-Fi or one
 * of cellular subtypes 13 or 20. The Activity overloads read the application context from the
 * activity, so they need a non-null activity. The Context methods return false for a null context.
 * Each method first asks InstrumentAPI whether its key is supported on $surgeonFlag; if so, it
 * returns the boolean from surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.multimedia.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class NetworkUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Looks at every network from getAllNetworkInfo, not only the active one, and returns true at
     * the first one whose state is CONNECTED. A missing ConnectivityManager or a null or empty
     * array gives false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            return ((Boolean) incrementalChange.surgeon$dispatch("1", new Object[]{activity})).booleanValue();
        }
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                // 获取网络连接管理的对象
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null && info.length > 0) {
                    for (int i = 0; i < info.length; i++) {
                        // 判断当前网络状态是否为连接状态
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isWifiAvailable(Activity activity) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            return ((Boolean) incrementalChange.surgeon$dispatch("2", new Object[]{activity})).booleanValue();
        }
        Context context = activity.getApplicationContext();
        // Delegates to the Context overload, which checks only the active network.
        return isWifiAvailable(context);
    }

    /**
     * Unlike the other checks, this accepts a network that is still connecting as well as one that
     * is connected. Wi-Fi is detected by comparing the lower-cased type name with "wifi"; any
     * other type passes only for subtype 13 or 20. Any exception, such as one thrown from a null
     * ConnectivityManager, is logged through UniApi and yields false.
     */
    public static boolean isWifiOr4GNetwork(Context context) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "4")) {
            return ((Boolean) incrementalChange.surgeon$dispatch("4", new Object[]{context})).booleanValue();
        }
        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null && ni.isConnectedOrConnecting()) {
                    if ("wifi".equals(ni.getTypeName().toLowerCase())) {
                        result = true;
                    } else {
                        switch (ni.getSubtype()) {
                            case 13: // LTE
                            case 20: // NR
                                result = true;
                                break;

                            default:
                                result = false;
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                UniApi.c().e("NetworkUtils", e);
                result = false;
            }
        }

        return result;
    }

    /**
     * Returns true only when the active network exists, reports isAvailable and has type
     * TYPE_WIFI. Because it tests availability rather than connected state, its answer can differ
     * from isWifiOr4GNetwork for the same network.
     */
    public static boolean isWifiAvailable(Context context) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "3")) {
            return ((Boolean) incrementalChange.surgeon$dispatch("3", new Object[]{context})).booleanValue();
        }
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                // 获取网络连接管理的对象
                NetworkInfo netinfo = connectivity.getActiveNetworkInfo();
                if (netinfo != null && netinfo.isAvailable()) {
                    if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
