/*
 * Collects network and page details for monitoring and sends them as tracking events. getNetworkIp
 * uses the current network status to choose between the Wi-Fi lookup and an interface scan, and
 * turns thrown errors and null results into an empty string. getActivitySpmCnt and
 * getPageUrlFromIntent read page identifiers from an activity and its launch intent. The two
 * upload methods log a map and commit it under one of two event names. The class holds no state,
 * so the static methods can be called in any order.
 */
package mivevan.android.network_monitor.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import anet.channel.status.NetworkStatusHelper;

import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.track.TrackParams;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class CollectionPageInfoHelper {
    public CollectionPageInfoHelper() {
    }

    public static String getNetworkIp() {
        try {
            // Returns the address for the current network: getWifiIp's text on Wi-Fi, otherwise the
            // first cellular address, or an empty string when none is found.
            String ip;
            if (NetworkStatusHelper.getStatus() == NetworkStatusHelper.NetworkStatus.WIFI) {
                ip = getWifiIp(StaticContext.context());
            } else {
                ip = getCellularIp();
            }
            // getWifiIp can also return its lookup-failure messages, and these pass through
            // unchanged; only null becomes an empty string.
            return ip == null ? "" : ip;
        } catch (Throwable e) {
            Log.d("cellularIP", "Cellular Collect Error");
        }

        return "";
    }

    /**
     * Walks every interface in the order the system gives and returns the first IPv4 address that
     * is not loopback. It does not check the interface type, so on a device with several active
     * interfaces the address may not belong to the cellular one. Returns null when nothing matches
     * or when the scan throws.
     */
    public static String getCellularIp() {
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();

            while(en.hasMoreElements()) {
                Enumeration enumIpAddress = ((NetworkInterface)en.nextElement()).getInetAddresses();

                while(enumIpAddress.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress)enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * WifiInfo packs the IPv4 address with its first octet in the lowest byte, so the shifts print
     * the bytes from low to high: 0x0100A8C0 prints as 192.168.0.1. When the manager or the
     * connection info is missing, a descriptive message is returned instead of an address.
     */
    public static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        if (wifiManager == null) {
            return "wifiManager not found";
        } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return "wifiInfo not found";
            } else {
                int ipAddress = wifiInfo.getIpAddress();
                return String.format("%d.%d.%d.%d", ipAddress & 255, ipAddress >> 8 & 255, ipAddress >> 16 & 255, ipAddress >> 24 & 255);
            }
        }
    }

    /**
     * Only the first matching activity type, in the order checked, is asked for the page spm-cnt;
     * a TripBaseActivity hands the request to its current fragment. If that gives null or empty,
     * the value is taken from the "spm-cnt" entry of a HashMap stored under the "ut-map" intent
     * extra. Any exception, such as a failed cast on that extra, is swallowed and the value found
     * so far is returned. A null activity gives an empty string.
     */
    public static String getActivitySpmCnt(@Nullable Activity activityInstance) {
        String currentPageSpmCnt = "";

        try {
            if (activityInstance instanceof BaseActivity) {
                currentPageSpmCnt = ((BaseActivity)activityInstance).getPageSpmCnt();
            } else if (activityInstance instanceof mivevan.android.page.BaseActivity) {
                mivevan.android.page.BaseActivity baseActivity = (mivevan.android.page.BaseActivity)activityInstance;
                currentPageSpmCnt = baseActivity.getPageSpmCnt();
            } else if (activityInstance instanceof TripBaseActivity) {
                TripBaseFragment currentFrag = ((TripBaseActivity)activityInstance).getCurrentFragment();
                if (currentFrag != null && currentFrag.getSpmCnt() != null) {
                    currentPageSpmCnt = currentFrag.getSpmCnt();
                }
            } else if (activityInstance instanceof TrackParams) {
                TrackParams activity = (TrackParams)activityInstance;
                currentPageSpmCnt = activity.getPageSpmCnt();
            }

            boolean upPageSpmCntNull = TextUtils.isEmpty(currentPageSpmCnt);
            if (upPageSpmCntNull && activityInstance != null && activityInstance.getIntent() != null) {
                String key = "ut-map";
                Bundle bundle = activityInstance.getIntent().getExtras();
                HashMap utmap;
                if (bundle != null && bundle.containsKey(key)) {
                    utmap = (HashMap)bundle.get(key);
                    if (utmap != null && utmap.containsKey("spm-cnt")) {
                        currentPageSpmCnt = (String)utmap.get("spm-cnt");
                    }
                }
            }
        } catch (Exception e) {
        }

        return currentPageSpmCnt;
    }

    /**
     * Prefers the "page_url" extra and falls back to "url" when that is empty, then cuts the
     * result to 1000 characters, so a 1500-character URL keeps its first 1000. Returns an empty
     * string when there is no activity, intent or extras, but null when extras exist and neither
     * key holds a value.
     */
    public static String getPageUrlFromIntent(@Nullable Activity activityInstance) {
        String defaultDataString = "";
        if (activityInstance != null && activityInstance.getIntent() != null) {
            Bundle bundle = activityInstance.getIntent().getExtras();
            if (bundle != null) {
                defaultDataString = bundle.getString("page_url");
                if (TextUtils.isEmpty(defaultDataString)) {
                    defaultDataString = bundle.getString("url");
                }

                if (defaultDataString != null && defaultDataString.length() > 1000) {
                    defaultDataString = defaultDataString.substring(0, 1000);
                }
            }
        }

        return defaultDataString;
    }

    public static void uploadNetQualityInfo(Map<String, String> map) {
        UniApi.getLogger().d("NetBandWidthMonitor", "uploadNetQualityInfo map: " + map);
        UniApi.getUserTracker().trackCommitEvent("zenvelix_net_quality_monitor", (String)null, map);
    }

    public static void uploadNetStatusInfo(Map<String, String> map) {
        UniApi.getLogger().d("NetBandWidthMonitor", "uploadNetStatusInfo map: " + map);
        UniApi.getUserTracker().trackCommitEvent("zenvelix_net_status_monitor", (String)null, map);
    }
}
