// Stand-in for RPSDK from the maker's SDK (com.alibaba.security.rp): only the members the app calls.
package com.alibaba.security.rp;

public class RPSDK {
    public static Object RPSDKEnv;
}
