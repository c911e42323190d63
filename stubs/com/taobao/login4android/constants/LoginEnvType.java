// Stand-in for the login SDK (com.taobao.login4android.constants): only the members the app calls; no service behind it.
package com.taobao.login4android.constants;

public class LoginEnvType {
    public static LoginEnvType DEV;
    public static LoginEnvType ONLINE;
    public static LoginEnvType PRE;

    public Object getSdkEnvType() {
        return null;
    }
}
