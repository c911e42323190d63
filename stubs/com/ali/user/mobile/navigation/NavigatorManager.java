// Stand-in for NavigatorManager from the maker's SDK (com.ali.user.mobile.navigation): moves the login page between its pages.
package com.ali.user.mobile.navigation;

import android.os.Bundle;

import com.ali.user.mobile.login.ui.UserLoginActivity;

public class NavigatorManager {
    private static final NavigatorManager INSTANCE = new NavigatorManager();

    public static NavigatorManager getInstance() {
        return INSTANCE;
    }

    public void navToLoginPage(UserLoginActivity activity, String page, Bundle args) {
        activity.showPage(page, args);
    }
}
