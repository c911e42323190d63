// Stand-in for AlipayInfo from the maker's SDK (com.ali.user.mobile.info): only the members the app calls.
package com.ali.user.mobile.info;

public class AlipayInfo {
    private static final com.ali.user.mobile.info.AlipayInfo INSTANCE = new com.ali.user.mobile.info.AlipayInfo();
    public static com.ali.user.mobile.info.AlipayInfo getInstance() {
        return INSTANCE;
    }
    public String getApdid() {
        return null;
    }
}
