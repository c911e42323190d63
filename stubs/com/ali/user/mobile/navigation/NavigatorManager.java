// Stand-in for NavigatorManager from the maker's SDK (com.ali.user.mobile.navigation): only the members the app calls.
package com.ali.user.mobile.navigation;

public class NavigatorManager {
    private static final com.ali.user.mobile.navigation.NavigatorManager INSTANCE = new com.ali.user.mobile.navigation.NavigatorManager();
    public static com.ali.user.mobile.navigation.NavigatorManager getInstance() {
        return INSTANCE;
    }
    public void navToLoginPage(com.ali.user.mobile.login.ui.UserLoginActivity a0, String a1, android.os.Bundle a2) {
    }
}
