// Stand-in for the Nav router SDK (com.taobao.android.nav): only the members the app calls; no service behind it.
package com.taobao.android.nav;

public class NavUri {
    public static NavUri scheme(String p0) {
        return sInstance;
    }
    public Object host(String p0) {
        return null;
    }

    private static final NavUri sInstance = new NavUri();
}
