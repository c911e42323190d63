// Stand-in for the login SDK (com.taobao.login4android.config): only the members the app calls; no service behind it.
package com.taobao.login4android.config;

public class LoginSwitch {
    public static String getConfig(String p0, String p1) {
        return p1;
    }
}
