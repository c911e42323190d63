// Stand-in for the login SDK (com.taobao.login4android.constants): the environments the login SDK runs against.
package com.taobao.login4android.constants;

public enum LoginEnvType {
    DEV(1),
    PRE(2),
    ONLINE(3);

    private final int sdkEnvType;

    LoginEnvType(int sdkEnvType) {
        this.sdkEnvType = sdkEnvType;
    }

    /** The number the login SDK's data provider reports for this environment. */
    public int getSdkEnvType() {
        return sdkEnvType;
    }
}
