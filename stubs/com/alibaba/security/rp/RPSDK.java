// Stand-in for RPSDK from the maker's identity-verification SDK (com.alibaba.security.rp): only the members the app calls.
// No verification service is here: initialising records the environment and nothing else.
package com.alibaba.security.rp;

public class RPSDK {
    private static RPSDKEnv env;

    public enum RPSDKEnv {
        RPSDKEnv_DAILY, RPSDKEnv_PRE, RPSDKEnv_ONLINE
    }

    public static void initialize(RPSDKEnv rpsdkEnv, android.content.Context context) {
        env = rpsdkEnv;
    }
}
