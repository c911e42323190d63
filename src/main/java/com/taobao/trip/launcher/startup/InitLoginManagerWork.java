package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.login.LoginManager;

import mivevan.android.uniapi.UniApi;

/**
 * Start-up step that creates the login service, so that its login broadcast receiver listens
 * before any page asks for a login, and reads the session once.
 */
public class InitLoginManagerWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        UniApi.getLogin();
        LoginManager.getInstance().hasLogin();
    }
}
