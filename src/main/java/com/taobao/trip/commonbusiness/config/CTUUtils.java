/*
 * Gathers device, network, location and app facts into one flat map and serializes it to a JSON
 * string, which getCTUParams passes to the debug logger and returns. getCTUParams fetches four
 * system services once from the static context and hands each to a single-purpose getter. Most
 * getters that query a service or the device catch errors and return a fixed fallback string
 * instead of throwing. Every method first asks InstrumentAPI whether its own index string is
 * supported and, if so, returns the dispatched result in place of its body. The only state shared
 * between calls is a cached user-agent string, filled on the main thread and read on other
 * threads.
 */
package com.taobao.trip.commonbusiness.config;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.device.UTDevice;
import com.taobao.trip.common.util.CellLocationUtil;
import com.taobao.trip.common.util.Utils;

import mivevan.android.appcompat.PhoneInfo;
import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.util.DateFormatter;
import app.util.DebugLogWithLogger;
import app.util.StringPair;

public class CTUUtils {

    // Set by the hot-patch runtime to redirect calls to patched code.
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "CTUUtils";

    /**
     * Last user agent read on the main thread by getUserAgent. It starts empty, so background
     * callers get "" until some main-thread call has filled it.
     */
    private static String sUserAgent = "";

    /**
     * A null context leaves all four service references null, and each getter then gives its own
     * fallback: for example isLBSOpen gives "0", getWifiNearby gives "" and
     * getAccessWirelessNetType gives "unknown". Entries go into a HashMap, so the JSON key order
     * does not follow the order of the put calls below.
     */
    public static String getCTUParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        ConnectivityManager connectivityManager = null;
        WifiManager wifiManager = null;
        LocationManager locationManager = null;
        TelephonyManager telephonyManager = null;
        Context context = StaticContext.getContext();
        if (context != null) {
            telephonyManager = (TelephonyManager) context.getSystemService("phone");
            wifiManager = (WifiManager) context.getSystemService("wifi");
            connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            locationManager = (LocationManager) context.getSystemService("location");
        }
        HashMap hashMap = new HashMap();
        // The cell location is read once and split into two entries, so the area code and cell id
        // always come from the same reading and fall back to "-1" together.
        Pair lacAndCellId = getLacAndCellId(context);
        hashMap.put("lacID", lacAndCellId.first);
        hashMap.put("getPosDate", getPosDate());
        hashMap.put("deviceSign", getDeviceSign());
        hashMap.put("deviceUTDID", getDeviceUTDID(context));
        hashMap.put("147", getUserAgent(context));
        hashMap.put("version", getVersion(context));
        hashMap.put("isPrisonBreak", isPrisonBreak());
        hashMap.put("156", lacAndCellId.second);
        hashMap.put("mobileOperatingPlatform", getMobileOperatingPlatform());
        hashMap.put("currentLongitudeAndLatitude", getLongiAndLati());
        // IMEI and IMSI are read from the context here, each with its own patch point
        ISurgeon imeiSurgeon = $surgeonFlag;
        hashMap.put("143",
                InstrumentAPI.support(imeiSurgeon, "17") ? (String) imeiSurgeon.surgeon$dispatch("17", new Object[]{context})
                : Utils.GetImeiNum(context));
        ISurgeon imsiSurgeon = $surgeonFlag;
        hashMap.put("144",
                InstrumentAPI.support(imsiSurgeon, "18") ? (String) imsiSurgeon.surgeon$dispatch("18", new Object[]{context})
                : Utils.GetImsiNum(context));
        hashMap.put("145", getAndroidId(context));
        hashMap.put("wirelessMac", getWifiMac(wifiManager));
        hashMap.put("wifiNodeName", getWifiNodeName(wifiManager));
        hashMap.put("isLBSOpen", isLBSOpen(locationManager));
        hashMap.put("currentMobileOperator", getMobileOperator(telephonyManager));
        hashMap.put("isBlueToothOpen", "0");
        hashMap.put("bluetoothMac", "");
        hashMap.put("isSimulator", isSimulator());
        hashMap.put("wifeNearby", getWifiNearby(wifiManager));
        hashMap.put("currentWifeSignalLevel", getCurrentWifiSignalLevel(wifiManager));
        hashMap.put("accessWirelessNetType", getAccessWirelessNetType(connectivityManager));
        hashMap.put("isWifConnectBypassword", isWifiConnectedByPassword(wifiManager));
        // Serialized only after every entry is in place, and the same string is both logged and
        // returned.
        String jSONString = JSON.toJSONString(hashMap);
        DebugLogWithLogger.logDebugWith("CTU params:", jSONString, UniApi.getLogger(), TAG);
        return jSONString;
    }

    /**
     * Both parts start as "-1" and stay so when the cell info is null or reading it throws.
     * Otherwise each integer becomes a decimal string: area 4101 and cell 12345 give ("4101",
     * "12345").
     */
    private static Pair<String, String> getLacAndCellId(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Pair) surgeon.surgeon$dispatch("5", new Object[]{context});
        }
        String lacValue = "-1";
        String cellIdValue = lacValue;
        try {
            CellLocationUtil.CellInfo cellInfo = CellLocationUtil.getInstance(context).getmCellInfo();
            if (cellInfo != null) {
                lacValue = String.valueOf(cellInfo.locationAreaCode);
                cellIdValue = String.valueOf(cellInfo.cellId);
            }
        } catch (Throwable th) {
            Log.w("StackTrace", th);
        }
        return Pair.create(lacValue, cellIdValue);
    }

    /**
     * Each call takes a fresh cell reading, so a getLAC followed by a getCellID may reflect two
     * different readings.
     */
    public static String getLAC(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{context});
        }
        return getLacAndCellId(context).first;
    }

    public static String getCellID(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{context});
        }
        return getLacAndCellId(context).second;
    }

    public static String getAndroidId(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{context});
        }
        return PhoneInfo.getAndroidId(context);
    }

    /**
     * A new formatter is built on every call in the device's default locale, giving 24-hour time
     * to the second. SimpleDateFormat is not thread-safe, so no instance is shared.
     */
    public static String getPosDate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        return DateFormatter.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    /**
     * Returns "" when the context is null or the identifier lookup throws.
     */
    public static String getDeviceUTDID(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{context});
        }
        String utdid = "";
        try {
            if (context != null) {
                return UTDevice.b(context);
            }
            return utdid;
        } catch (Throwable th) {
            Log.w("StackTrace", th);
            return utdid;
        }
    }

    /**
     * Gives the same value as getApdid, but behind its own patch index, so the two can be
     * redirected independently.
     */
    public static String getDeviceSign() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (String) surgeon.surgeon$dispatch("8", new Object[0]);
        }
        return getApdid();
    }

    /**
     * On the main thread, every call builds a throwaway WebView to read the default user agent and
     * refreshes the cache. If that throws, the call returns "" but the earlier cached value is
     * kept for later background callers.
     */
    public static String getUserAgent(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{context});
        } else if (context == null) {
            return "";
        } else {
            // A WebView can only be created on the main thread; other threads get the cached value
            if (Looper.getMainLooper() == Looper.myLooper()) {
                try {
                    sUserAgent = new WebView(context).getSettings().getUserAgentString();
                    return sUserAgent;
                } catch (Exception e) {
                    UniApi.getLogger().w(TAG, e.toString());
                    return "";
                }
            } else {
                return sUserAgent;
            }
        }
    }

    public static String getApdid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[0]);
        }
        return UniApi.getDeviceInfo().getApdid();
    }

    /**
     * A null context or a missing package is caught by the Throwable handler and yields null, not
     * the empty string most other getters use.
     */
    public static String getVersion(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{context});
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable th) {
            Log.w("StackTrace", th);
            return null;
        }
    }

    public static String isPrisonBreak() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[0]);
        }
        return "FALSE";
    }

    /**
     * Joins the platform name with Build.VERSION.SDK, the API level as a string. The joining
     * format comes from StringPair.
     */
    public static String getMobileOperatingPlatform() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[0]);
        }
        return StringPair.concatPair("Android", Build.VERSION.SDK);
    }

    /**
     * Reads the last cached fix from the non-Android LocationManager singleton rather than
     * requesting a new one. Longitude comes first, so a fix at longitude 120.1 and latitude 30.2
     * gives "120.1,30.2". No fix, or any error, gives "".
     */
    public static String getLongiAndLati() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[0]);
        }
        String lngLat = "";
        try {
            mivevan.android.location.LocationManager instance = mivevan.android.location.LocationManager.getInstance();
            StringBuilder sb = new StringBuilder();
            LocationVO lastLocation = instance.getLastLocation();
            if (lastLocation != null) {
                sb.append(lastLocation.getLongtitude()).append(",").append(lastLocation.getLatitude());
            } else {
                sb.append(lngLat);
            }
            lngLat = sb.toString();
        } catch (Throwable th) {
            Log.w("StackTrace", th);
        }
        return lngLat;
    }

    public static String getIMEI(TelephonyManager telephonyManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (String) surgeon.surgeon$dispatch("15", new Object[]{telephonyManager});
        }
        return "000000000000000";
    }

    public static String getIMSI(TelephonyManager telephonyManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{telephonyManager});
        }
        return "000000000000000";
    }

    /**
     * Returns "" when the manager or its connection info is null or a call throws; otherwise it
     * returns whatever address the platform reports.
     */
    public static String getWifiMac(WifiManager wifiManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{wifiManager});
        }
        String mac = "";
        try {
            if (wifiManager != null) {
                if (wifiManager.getConnectionInfo() != null) {
                    return wifiManager.getConnectionInfo().getMacAddress();
                }
                return mac;
            }
            return mac;
        } catch (Throwable th) {
            Log.w("StackTrace", th);
            return mac;
        }
    }

    /**
     * The SSID is returned exactly as the platform gives it, quotes included, unlike in
     * isWifiConnectedByPassword. A null manager, null connection info or an error gives "".
     */
    public static String getWifiNodeName(WifiManager wifiManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[]{wifiManager});
        }
        String ssid = "";
        try {
            if (wifiManager != null) {
                if (wifiManager.getConnectionInfo() != null) {
                    return wifiManager.getConnectionInfo().getSSID();
                }
                return ssid;
            }
            return ssid;
        } catch (Throwable th) {
            Log.w("StackTrace", th);
            return ssid;
        }
    }

    /**
     * Gives "1" if either the GPS or the network provider is enabled, otherwise "0". Each provider
     * is checked in its own try, so one failing check counts as disabled without masking the
     * other.
     */
    public static String isLBSOpen(LocationManager locationManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (String) surgeon.surgeon$dispatch("21", new Object[]{locationManager});
        }
        String lbsOpen = "0";
        if (locationManager == null) {
            return lbsOpen;
        }
        boolean gpsEnabled;
        boolean networkEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled("gps");
        } catch (Exception e) {
            Log.w("StackTrace", e);
            gpsEnabled = false;
        }
        try {
            networkEnabled = locationManager.isProviderEnabled("network");
        } catch (Exception e2) {
            Log.w("StackTrace", e2);
        }
        if (gpsEnabled || networkEnabled) {
            lbsOpen = "1";
        }
        return lbsOpen;
    }

    /**
     * The RSSI of the current connection in dBm as a decimal string, such as "-55". A missing
     * manager or connection info, or a thrown error, gives "".
     */
    public static String getCurrentWifiSignalLevel(WifiManager wifiManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{wifiManager});
        }
        try {
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                return String.valueOf(wifiManager.getConnectionInfo().getRssi());
            }
        } catch (Throwable th) {
            Log.w("StackTrace", th);
        }
        return "";
    }

    /**
     * Joins the SSIDs from the last scan by prefixing each with a comma, then dropping the first
     * character: results [home, cafe] give "home,cafe". Duplicate names are kept, and an empty
     * SSID adds an empty field. A null manager, missing location permission on API 23 and above,
     * empty or null results, or an error all give "".
     */
    public static String getWifiNearby(WifiManager wifiManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (String) surgeon.surgeon$dispatch("24", new Object[]{wifiManager});
        } else if (wifiManager == null) {
            return "";
        } else {
            try {
                boolean hasLocationPermission;
                if (PermissionsHelper.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                        || PermissionsHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    hasLocationPermission = true;
                } else {
                    hasLocationPermission = false;
                }
                // Scan results need a location permission from API 23 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationPermission) {
                    return "";
                }
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults == null || scanResults.size() == 0) {
                    return "";
                }
                StringBuilder stringBuilder = new StringBuilder();
                Iterator<ScanResult> it = scanResults.iterator();
                while (it.hasNext()) {
                    stringBuilder.append(",").append(it.next().SSID);
                }
                // The non-empty check above guarantees the builder begins with a comma, which
                // substring(1) removes.
                return stringBuilder.substring(1);
            } catch (Throwable th) {
                Log.w("StackTrace", th);
                return "";
            }
        }
    }

    /**
     * Reports "1" only when the model name equals sdk or google_sdk, ignoring case; every other
     * model gives "0".
     */
    public static String isSimulator() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "23") ? (String) surgeon.surgeon$dispatch("23", new Object[0]) : (Build.MODEL.equalsIgnoreCase("sdk") || Build.MODEL.equalsIgnoreCase("google_sdk")) ? "1" : "0";
    }

    /**
     * Returns the network operator name from the telephony service, or "" for a null manager or on
     * error.
     */
    public static String getMobileOperator(TelephonyManager telephonyManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (String) surgeon.surgeon$dispatch("22", new Object[]{telephonyManager});
        }
        String operatorName = "";
        try {
            if (telephonyManager != null) {
                return telephonyManager.getNetworkOperatorName();
            }
            return operatorName;
        } catch (Throwable th) {
            Log.w("StackTrace", th);
            return operatorName;
        }
    }

    /**
     * Three-way result: "1" if the scan entry for the current network lists WPA or WEP, "0" if it
     * lists neither, and "-1" when the answer cannot be decided. The undecidable cases are no
     * permission on API 23 and above, no manager, no connection or scan results, no entry with the
     * same SSID, empty capabilities, or an error. The first scan entry with a matching SSID
     * decides the result.
     */
    public static String isWifiConnectedByPassword(WifiManager wifiManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{wifiManager});
        }
        try {
            boolean hasLocationPermission;
            if (PermissionsHelper.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                    || PermissionsHelper.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                hasLocationPermission = true;
            } else {
                hasLocationPermission = false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasLocationPermission) {
                return "-1";
            }
            if (wifiManager == null) {
                return "-1";
            }
            List<ScanResult> scanResults = wifiManager.getScanResults();
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && scanResults != null && scanResults.size() != 0) {
                // getSSID() wraps a UTF-8 name in double quotes, ScanResult.SSID does not
                String ssid = connectionInfo.getSSID();
                // The length check keeps an SSID made of a single quote character from reaching
                // substring(1, 0), which would throw. A quoted name such as "home" becomes home.
                if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
                for (ScanResult result : scanResults) {
                    if (TextUtils.equals(ssid, result.SSID)) {
                        String capabilities = result.capabilities;
                        if (TextUtils.isEmpty(capabilities)) {
                            return "-1";
                        }
                        // A capabilities string such as "[WPA2-PSK-CCMP][ESS]" contains WPA and so
                        // counts as protected. The tokens are matched as exact substrings in
                        // all-capital or all-lowercase form only.
                        if (!capabilities.contains("WPA") && !capabilities.contains("wpa")
                                && !capabilities.contains("WEP") && !capabilities.contains("wep")) {
                            return "0";
                        }
                        return "1";
                    }
                }
            }
            return "-1";
        } catch (Throwable th) {
            Log.w("StackTrace", th);
            return "-1";
        }
    }

    /**
     * Mobile subtypes GPRS, EDGE and CDMA map to 2g. UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA, HSPA,
     * EVDO_B and HSPAP map to 3g, and LTE to 4g. Any other subtype, 1xRTT, EHRPD and NR among
     * them, gives "unknown".
     */
    public static String getAccessWirelessNetType(ConnectivityManager connectivityManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (String) surgeon.surgeon$dispatch("26", new Object[]{connectivityManager});
        }
        String netType = "unknown";
        try {
            if (connectivityManager == null) {
                return netType;
            }
            if (connectivityManager.getActiveNetworkInfo() == null) {
                return netType;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the mobile and Wi-Fi types are mapped. Any other active network type falls
            // through to "unknown", as do a missing service and no active network.
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            return "2g";
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return "3g";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "4g";
                        default:
                            return netType;
                    }
                case ConnectivityManager.TYPE_WIFI:
                    return "wifi";
                default:
                    return netType;
            }
        } catch (Throwable th) {
            Log.w("StackTrace", th);
            return netType;
        }
    }
}
