// Stand-in for AppInfo from the maker's SDK (com.ali.user.mobile.info): only the members the app calls.
package com.ali.user.mobile.info;

public class AppInfo {
    private static final com.ali.user.mobile.info.AppInfo INSTANCE = new com.ali.user.mobile.info.AppInfo();
    public static com.ali.user.mobile.info.AppInfo getInstance() {
        return INSTANCE;
    }
    public String getUmidToken() {
        return null;
    }
}
