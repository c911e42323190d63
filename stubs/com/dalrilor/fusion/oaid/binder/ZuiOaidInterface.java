// Stand-in for com.dalrilor.fusion.oaid.binder.ZuiOaidInterface of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.oaid.binder;

public interface ZuiOaidInterface {
    public static class Stub {
        public static class Proxy implements com.dalrilor.fusion.oaid.binder.ZuiOaidInterface {
            public Proxy(android.os.IBinder p0) { }
        }
    }
    default java.lang.String getOaid() { return null; }
}
