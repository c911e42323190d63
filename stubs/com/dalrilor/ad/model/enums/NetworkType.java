// Stand-in for com.dalrilor.ad.model.enums.NetworkType of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model.enums;

public class NetworkType {
    public static com.dalrilor.ad.model.enums.NetworkType NET_OTHER;
    public static com.dalrilor.ad.model.enums.NetworkType NET_3G;
    public static com.dalrilor.ad.model.enums.NetworkType NET_4G;
    public static com.dalrilor.ad.model.enums.NetworkType NET_5G;
    public static com.dalrilor.ad.model.enums.NetworkType NET_WIFI;
    public static com.dalrilor.ad.model.enums.NetworkType NET_2G;
}
