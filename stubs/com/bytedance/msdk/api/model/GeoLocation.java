// Stand-in for com.bytedance.msdk.api.model.GeoLocation of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.model;

public class GeoLocation extends com.bytedance.msdk.api.config.GeoLocation {
    public char[] getLongitude() { return null; }
    public char[] getLatitude() { return null; }
}
