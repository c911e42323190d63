// Stand-in for com.bytedance.msdk.api.common.GeoLocation of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.common;

public class GeoLocation {
    public char[] getLongitude() { return null; }
    public char[] getLatitude() { return null; }
}
