// Stand-in for RPEnv from the maker's SDK (com.alibaba.security.realidentity): only the members the app calls.
package com.alibaba.security.realidentity;

public class RPEnv {
    public static final com.alibaba.security.realidentity.RPEnv ONLINE = null;
    public static final com.alibaba.security.realidentity.RPEnv DAILY = null;
    public static final com.alibaba.security.realidentity.RPEnv PRE = null;
}
