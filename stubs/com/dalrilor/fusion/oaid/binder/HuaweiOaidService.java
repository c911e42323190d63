// Stand-in for com.dalrilor.fusion.oaid.binder.HuaweiOaidService of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.oaid.binder;

public class HuaweiOaidService {
    public static class OaidBinderProxy {
        public OaidBinderProxy(android.os.IBinder p0) { }
        public java.lang.String getOaid() { return null; }
        public boolean isTrackingLimited() { return false; }
    }
}
