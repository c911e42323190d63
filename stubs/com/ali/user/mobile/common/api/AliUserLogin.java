// Stand-in for AliUserLogin from the maker's SDK (com.ali.user.mobile.common.api): holds the host's appearance extension.
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    public static LoginApprearanceExtensions mAppreanceExtentions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
    }
}
