// Stand-in for AliUserLogin from the maker's SDK (com.ali.user.mobile.common.api): only the members the app calls.
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    private static com.ali.user.mobile.common.api.LoginApprearanceExtensions loginAppreanceExtionsValue;
    public static Object mAppreanceExtentions;
    public static void setLoginAppreanceExtions(com.ali.user.mobile.common.api.LoginApprearanceExtensions a0) {
        loginAppreanceExtionsValue = a0;
    }
}
