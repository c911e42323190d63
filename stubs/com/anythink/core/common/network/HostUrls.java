// Stand-in for com.anythink.core.common.network.HostUrls of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.network;

public class HostUrls {
    public static java.lang.String fallbackUrl1;
    public static java.lang.String fallbackUrl2;
    public static java.lang.String fallbackUrl3;
    public static java.lang.String fallbackUrl4;
    public static java.lang.String fallbackUrl5;
    public static java.lang.String fallbackUrl6;
    public static java.lang.String fallbackUrl7;
    public static java.lang.String fallbackUrl8;
    public static java.lang.String fallbackUrl9;
}
