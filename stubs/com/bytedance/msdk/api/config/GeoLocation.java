// Stand-in for com.bytedance.msdk.api.config.GeoLocation of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.config;

public class GeoLocation extends com.bytedance.msdk.api.common.GeoLocation {
    public char[] getLongitude() { return null; }
    public char[] getLatitude() { return null; }
}
