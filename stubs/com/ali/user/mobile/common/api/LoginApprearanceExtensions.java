// Stand-in for LoginApprearanceExtensions from the maker's SDK (com.ali.user.mobile.common.api): only the members the app calls.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private boolean needHelpValue;
    public void setNeedHelp(boolean a0) {
        this.needHelpValue = a0;
    }
}
