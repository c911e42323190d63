/*
 * Keeps one process-wide record of the device environment for ad requests: network type, carrier
 * and last known location. The private constructor pulls an EnvInfo from RequestInfo once.
 * getNetworkType and getIsp map its codes, and they fall back to Android system services only when
 * no EnvInfo was obtained. Both getters treat their OTHER value as unresolved and try again on
 * each call until a different value is stored. refreshLocation fills the public coordinate fields
 * from the newest last-known fix, and clearLocation wipes them when location is not allowed,
 * permission is missing or no fix exists.
 */
package com.dalrilor.ad.internal.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalrilor.ad.AdManager;
import com.dalrilor.ad.internal.AdSdkSettings;
import com.dalrilor.ad.model.enums.IspType;
import com.dalrilor.ad.model.enums.NetworkType;
import com.dalrilor.fusion.ad.AppContextHolder;
import com.dalrilor.fusion.model.EnvInfo;
import com.dalrilor.fusion.model.RequestInfo;

public class EnvCollector {

    /**
     * Created lazily by getInstance; the constructor runs once, on the first call, so envInfo
     * reflects the context available at that moment.
     */
    private static EnvCollector instance;
    public static synchronized EnvCollector getInstance() {
        if (instance == null) {
            synchronized (EnvCollector.class) {
                if (instance == null) {
                    instance = new EnvCollector();
                }
            }
        }
        return instance;
    }

    /**
     * NET_OTHER also means "not resolved yet": getNetworkType repeats its lookup on every call
     * while this holds NET_OTHER.
     */
    private NetworkType networkType = NetworkType.NET_OTHER;
    /**
     * ISP_OTHER plays the same "not resolved yet" role for getIsp.
     */
    private IspType ispType = IspType.ISP_OTHER;
    public String longitude;
    public String latitude;
    /**
     * Starts as "WGS84"; clearLocation sets it to null and nothing in this class sets it back.
     */
    public String coordinateSystem = "WGS84";
    public long locationTime;
    /**
     * Stays null when the holder has no context or RequestInfo.fromContext returns null, which
     * routes both getters to their system-service branches.
     */
    private EnvInfo envInfo;

    private EnvCollector() {
        // Uses AppContextHolder's context, while the fallback branches below use AdSdkSettings'
        // context instead.
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        RequestInfo requestInfo = RequestInfo.fromContext(context);
        if (requestInfo == null) {
            return;
        }
        // init runs before getEnvInfo so the environment data is populated before it is read.
        if (!requestInfo.isInitialized) {
            requestInfo.init();
        }
        envInfo = requestInfo.getEnvInfo();
    }

    public NetworkType getNetworkType() {
        // A resolved value is returned without a new lookup; for example, code "4" stores NET_WIFI
        // once and later calls return it directly.
        if (networkType == NetworkType.NET_OTHER) {
            if (envInfo != null) {
                String netcoder = envInfo.getNetworkCode();
                // Codes map one to one onto enum values. "5" maps to NET_OTHER, and a code outside
                // "1" to "6" leaves the field unchanged, so either case is looked up again next
                // call.
                if ("1".equals(netcoder)) {
                    networkType = NetworkType.NET_3G;
                } else if ("2".equals(netcoder)) {
                    networkType = NetworkType.NET_4G;
                } else if ("3".equals(netcoder)) {
                    networkType = NetworkType.NET_5G;
                } else if ("4".equals(netcoder)) {
                    networkType = NetworkType.NET_WIFI;
                } else if ("5".equals(netcoder)) {
                    networkType = NetworkType.NET_OTHER;
                } else if ("6".equals(netcoder)) {
                    networkType = NetworkType.NET_2G;
                }
            } else {
                // Reached only when no EnvInfo exists; a null context skips detection and stores
                // NET_OTHER.
                Context context = AdSdkSettings.getInstance().context;
                NetworkType type = NetworkType.NET_OTHER;
                if (context != null) {
                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getApplicationContext()
                                .getSystemService(
                                        Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager != null) {
                            NetworkInfo netWorkInfo =
                                    connectivityManager.getActiveNetworkInfo();
                            if (netWorkInfo != null) {
                                int nType = netWorkInfo.getType();
                                // Only Wi-Fi and mobile connections are classified; any other
                                // connection type, or no active network, leaves NET_OTHER.
                                if (ConnectivityManager.TYPE_WIFI == nType) {
                                    type = NetworkType.NET_WIFI;
                                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                                    int nSubType = netWorkInfo.getSubtype();
                                    String _strSubTypeName = netWorkInfo.getSubtypeName();
                                    // Mobile subtypes are grouped by generation; for example,
                                    // NETWORK_TYPE_HSPA yields NET_3G and NETWORK_TYPE_NR yields
                                    // NET_5G.
                                    switch (nSubType) {
                                        case TelephonyManager.NETWORK_TYPE_GPRS:
                                        case TelephonyManager.NETWORK_TYPE_EDGE:
                                        case TelephonyManager.NETWORK_TYPE_IDEN:
                                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                                        case TelephonyManager.NETWORK_TYPE_CDMA:
                                        case TelephonyManager.NETWORK_TYPE_GSM:
                                            type = NetworkType.NET_2G;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                                        case TelephonyManager.NETWORK_TYPE_HSPA:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                        case TelephonyManager.NETWORK_TYPE_UMTS:
                                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                            type = NetworkType.NET_3G;
                                            break;
                                        // 4G
                                        case TelephonyManager.NETWORK_TYPE_LTE:
                                        // IWLAN is counted as 4G together with LTE.
                                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                                            type = NetworkType.NET_4G;
                                            break;
                                        case TelephonyManager.NETWORK_TYPE_NR:
                                            type = NetworkType.NET_5G;
                                            break;
                                        // Unlisted subtypes are matched by their name,
                                        // case-insensitively, against three 3G standard names;
                                        // anything else keeps NET_OTHER.
                                        default:
                                            // 中国移动 联通 电信 三种3G制式
                                            if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                                    || _strSubTypeName.equalsIgnoreCase("WCDMA")
                                                    || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                                type = NetworkType.NET_3G;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        type = NetworkType.NET_OTHER;
                    }
                }
                // Stored even when it is NET_OTHER, so a later call repeats the detection.
                networkType = type;
            }
        }
        return networkType;
    }

    public IspType getIsp() {
        if (ispType == IspType.ISP_OTHER) {
            if (envInfo != null) {
                String value = envInfo.getIspCode();
                // "0" yields ISP_UNKNOWN, which differs from ISP_OTHER and therefore ends further
                // lookups; codes outside "0" to "3" leave ISP_OTHER.
                if ("0".equals(value)) {
                    ispType = IspType.ISP_UNKNOWN;
                } else if ("1".equals(value)) {
                    ispType = IspType.ISP_CN_MOBILE;
                } else if ("2".equals(value)) {
                    ispType = IspType.ISP_CN_UNICOM;
                } else if ("3".equals(value)) {
                    ispType = IspType.ISP_CN_TEL;
                }
            } else if (ispType == IspType.ISP_OTHER) {
                try {
                    // A null AdSdkSettings context throws here; the exception is caught below and
                    // ispType stays ISP_OTHER.
                    TelephonyManager telephonyManager =
                            (TelephonyManager) AdSdkSettings
                                    .getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);

                    if (telephonyManager != null) {
                        int simState = telephonyManager.getSimState();
                        // Only a ready SIM is examined; every other SIM state leaves ISP_OTHER, so
                        // the next call checks again.
                        switch (simState) {
                            case TelephonyManager.SIM_STATE_READY:// SIM卡准备完毕
                                String simOperator = telephonyManager.getSimOperator();
                                // An operator code matching none of the listed strings keeps
                                // ISP_OTHER, while a null operator yields ISP_UNKNOWN, which is
                                // then kept.
                                if (simOperator != null) {
                                    if (simOperator.equals("46000") || simOperator.equals("46002")
                                            || simOperator.equals("46007")) {
                                        // 中国移动
                                        ispType = IspType.ISP_CN_MOBILE;
                                    } else if (simOperator.equals("46001")) {
                                        ispType = IspType.ISP_CN_UNICOM;
                                    } else if (simOperator.equals("46003")) {
                                        ispType = IspType.ISP_CN_TEL;
                                    }
                                } else {
                                    ispType = IspType.ISP_UNKNOWN;
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ispType;
    }

    @SuppressLint("MissingPermission")
    public void refreshLocation() {
        try {
            // When AdManager has no instance, this check is skipped and collection goes on to the
            // permission test.
            if (AdManager.getInstance() != null && !AdManager.getInstance().isLocationAllowed()) {
                clearLocation();
                return;
            }

            Context context = AdSdkSettings.getInstance().context;
            // A null context throws here, and the catch at the end leaves the stored coordinates
            // untouched.
            int fineLocationPermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
            int locationPermission =
                    context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
            // Either fine or coarse access is enough to continue.
            if (fineLocationPermission != PackageManager.PERMISSION_GRANTED && locationPermission != PackageManager.PERMISSION_GRANTED) {
                clearLocation();
                return;
            }
            // Once either coordinate is set, no new fix is read until clearLocation empties the
            // fields.
            if (!TextUtils.isEmpty(longitude) || !TextUtils.isEmpty(latitude)) {
                return;
            }

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return;
            }
            Location location = null;
            // Only enabled providers are queried, and providers with no cached fix are skipped.
            for (String provider : locationManager.getProviders(true)) {
                Location thisLocation = locationManager.getLastKnownLocation(provider);
                if (thisLocation == null) {
                    continue;
                }
                if (location == null) {
                    location = thisLocation;
                    continue;
                }
                // Keeps the newer fix only when both times are positive; with times 1000 and 2000
                // the second wins, but if the first kept fix has time 0 it is never replaced.
                if (thisLocation.getTime() > 0 && location.getTime() > 0
                        && thisLocation.getTime() > location.getTime()) {
                    location = thisLocation;
                }
            }
            if (location != null) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                // Location time as milliseconds since the epoch, as reported by the chosen
                // provider.
                locationTime = location.getTime();
            } else {
                clearLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only when AdManager exists and has a location config; otherwise all four fields keep
     * their values.
     */
    private void clearLocation() {
        if (AdManager.getInstance() == null) {
            return;
        }
        if (AdManager.getInstance().getLocationConfig() == null) {
            return;
        }
        longitude = null;
        latitude = null;
        coordinateSystem = null;
        locationTime = 0L;
    }

}
