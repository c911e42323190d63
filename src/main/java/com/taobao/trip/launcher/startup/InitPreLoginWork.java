/*
 * Attempts a relogin at launch. login(false) is called only when the user is not logged in yet
 * both a user id and a login token are present; an empty id or token skips it.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.uniapi.UniApi;

public class InitPreLoginWork extends AppLaunchedCallback {
    @Override
    public void execute(final Context context) {
        String userId = UniApi.getLogin().getUserId();
        String loginToken = UniApi.getLogin().getLoginToken();
        boolean isLogin = UniApi.getLogin().isLogin();
        boolean needRelogin = !isLogin && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(loginToken);
        if (needRelogin) {
            UniApi.getLogin().login(false);
        }
    }
}
