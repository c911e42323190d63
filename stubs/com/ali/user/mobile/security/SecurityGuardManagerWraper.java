// Stand-in for SecurityGuardManagerWraper from the maker's SDK (com.ali.user.mobile.security): only the members the app calls.
package com.ali.user.mobile.security;

public class SecurityGuardManagerWraper {
    public static String getSessionListFromFile() {
        return null;
    }
    public static String getLoginHistory() {
        return null;
    }
}
