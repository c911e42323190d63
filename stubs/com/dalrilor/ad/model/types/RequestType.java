// Stand-in for com.dalrilor.ad.model.types.RequestType of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model.types;

public class RequestType {
    public static int REQ_WIFI_PRELOAD;
    public static int REQ_AD;
}
