// Stand-in for HostApplication from the maker's SDK (com.alipay.scansdk.comm): only the members the app calls.
package com.alipay.scansdk.comm;

public class HostApplication {
    public static void attachHostContext(android.content.Context a0) {
    }
    public static android.app.Application getInstance() {
        return null;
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
