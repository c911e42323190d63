// Stand-in for HostApplication from the maker's SDK (com.alipay.scansdk.comm): only the members the app calls.
package com.alipay.scansdk.comm;

public class HostApplication {
    private static final com.alipay.scansdk.comm.HostApplication INSTANCE = new com.alipay.scansdk.comm.HostApplication();
    public static void attachHostContext(android.content.Context a0) {
    }
    public static com.alipay.scansdk.comm.HostApplication getInstance() {
        return INSTANCE;
    }
    public boolean getApplicationContext() {
        return false;
    }
    public Object getPackageName() {
        return null;
    }
    public android.content.SharedPreferences getSharedPreferences(String a0, int a1) {
        return null;
    }
}
