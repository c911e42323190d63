// Stand-in for com.dalrilor.ad.model.enums.IspType of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model.enums;

public class IspType {
    public static com.dalrilor.ad.model.enums.IspType ISP_OTHER;
    public static com.dalrilor.ad.model.enums.IspType ISP_UNKNOWN;
    public static com.dalrilor.ad.model.enums.IspType ISP_CN_MOBILE;
    public static com.dalrilor.ad.model.enums.IspType ISP_CN_UNICOM;
    public static com.dalrilor.ad.model.enums.IspType ISP_CN_TEL;
}
